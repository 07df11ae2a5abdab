/*
 * Single-choice picker for a CRM category, driven by the Flag extra. The flag sets the title,
 * picks which extra holds the previously chosen id, and picks one of three requests to load the
 * entries. Each success handler replaces mTypeList, clears every check, checks the entry whose
 * value equals the previous id and records its index in mPosition. It then builds the adapter on
 * the first response and refreshes it. Row taps go through select, which keeps at most one row
 * checked, and submitting copies the checked entry's value and name into flag-specific extras and
 * finishes with a result code equal to the flag number.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemSelectClickListener;
import com.dorrovio.dmptest.bot.mode.customer.ClassFollowAdapter;
import com.dorrovio.dmptest.bot.mode.customer.ClassificationCase;
import com.dorrovio.dmptest.bot.mode.customer.CrmUpdateActivity;
import com.dorrovio.dmptest.bot.mode.customer.CustomerChargerCase;
import com.dorrovio.dmptest.bot.mode.customer.FollowTypeCase;
import com.dorrovio.dmptest.bot.mode.customer.result.ClassFollowResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OringalActivity extends BaseActivity implements View.OnClickListener, ItemSelectClickListener {

    private RecyclerView mChoose_type_rv;
    private ClassFollowAdapter mAllTypeAdapter;
    /**
     * Rows shown by the adapter. The list is empty until a request succeeds and is then replaced
     * by the server's list.
     */
    public List<ClassFollowResult.ResponseBean.DataBean> mTypeList;
    /**
     * Index of the checked row, or -1 when no row is checked. select relies on it to uncheck the
     * previous row.
     */
    private int mPosition = -1;
    private SharedPreferences share;
    /**
     * Value of the entry chosen earlier, read from the extra named for the current flag and
     * compared with each entry's value.
     */
    private String mSekectId;
    private String mCusOringanal;

    private String mFollowStateId;
    private String mFollowState;
    private String mStatueId;
    private String mStatueName;
    private String mCustTypeId;
    private String mCustTypeName;
    private String mChargeId;
    private String mChargeName;
    private String mCusOringanalName;
    private String mClassificationType;
    /**
     * Synthetic entry that getclassification inserts at the top of its list. The other requests do
     * not use it.
     */
    private ClassFollowResult.ResponseBean.DataBean mBean;
    private TextView mTv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_crmtype);
        mBean = new ClassFollowResult.ResponseBean.DataBean();
        mChoose_type_rv = (RecyclerView) findViewById(R.id.choose_type_rv);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.sure_submit_bt).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Preferences opened once here and read by the classification and charge requests for the
        // user id.
        share = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // The Flag extra must be present, since it is compared with equals. For the classification
        // branches it must also be a numeric string, since it is parsed with Integer.valueOf.
        mClassificationType = getIntent().getStringExtra("Flag");
        mTypeList = new ArrayList<>();
        // Flags 3 and 5 use dedicated requests. Flag 1, flag 0 and any other value go to
        // getclassification with the flag as the classification type.
        if (mClassificationType.equals("3")) {
            mTv_title.setText("沟通方式");
            mSekectId = getIntent().getStringExtra("mStatueId");
            getFollowType();
        } else if (mClassificationType.equals("5")) {
            mTv_title.setText("负责人");
            mSekectId = getIntent().getStringExtra("mChargeId");
            getCharge();
        } else if (mClassificationType.equals("1")) {
            mTv_title.setText("跟进状态");
            mSekectId = getIntent().getStringExtra("mFollowStateId");
            getclassification(Integer.valueOf(mClassificationType));
        } else if (mClassificationType.equals("0")) {
            mTv_title.setText("来源渠道");
            mSekectId = getIntent().getStringExtra("mCusOringanal");
            getclassification(Integer.valueOf(mClassificationType));
        } else {
            mSekectId = getIntent().getStringExtra("mCustTypeId");
            mTv_title.setText("级别类型");
            getclassification(Integer.valueOf(mClassificationType));
        }
    }

   /*
    获取分类
     */
    public void getclassification(int classificationType) {
        // Builds a JSON body from the saved user id (empty string if absent) and the type, and
        // sends it with the token URL-encoded as UTF-8. If building the body or encoding throws,
        // the request is skipped, so the list stays empty and no adapter is created.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("classificationType", classificationType);
            new ClassificationCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString())
                    .execute(new PureSubscriber<ClassFollowResult>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            ToastUtils.showShort(OringalActivity.this, "网络请求失败");
                        }

                        @Override
                        public void onSuccess(ClassFollowResult data) {
                            mTypeList = data.getResponse().getData();
                            // Every check is reset first, so only the previous choice can end up
                            // checked.
                            for (int i = 0; i < mTypeList.size(); i++) {
                                mTypeList.get(i).setCheck(false);
                            }
                            mBean.setCheck(false);
                            mBean.setName("自动创建");
                            mBean.setValue("-1");
                            // The synthetic entry with value -1 goes in at index 0 and shifts the
                            // server entries down by one. For example, with three server entries
                            // the list holds four, and the server's second entry sits at index 2.
                            // The insert comes before the match loop, so a stored id of -1 selects
                            // this entry.
                            mTypeList.add(0, mBean);
                            if (!IsEmpty.string(mSekectId)) {
                                for (int i = 0; i < mTypeList.size(); i++) {
                                    if (mSekectId.equals(mTypeList.get(i).getValue())) {
                                        mTypeList.get(i).setCheck(true);
                                        mPosition = i;
                                    }
                                }
                            }

                            // The adapter is built only once, from the list assigned on the first
                            // successful response, and is then refreshed in full.
                            if (mAllTypeAdapter == null) {
                                initRecyView();
                            }
                            mAllTypeAdapter.notifyDataSetChanged();

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initRecyView() {
        // Must run after mTypeList is assigned, because the adapter is given that list reference
        // and the flag as an integer.
        mAllTypeAdapter = new ClassFollowAdapter(OringalActivity.this, mTypeList, Integer.valueOf(mClassificationType));
        //点击事件
        mAllTypeAdapter.ItemSelectClickListener(this);
        mChoose_type_rv.setLayoutManager(new LinearLayoutManager(OringalActivity.this));
        mChoose_type_rv.setAdapter(mAllTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.sure_submit_bt:
                Intent intent = new Intent(OringalActivity.this, CrmUpdateActivity.class);
                //添加来源渠道
                if (mClassificationType.equals("0")) {
                    // Each flag branch scans all rows and keeps the last checked one. With no row
                    // checked, the fields stay null and the extras carry null.
                    for (int i = 0; i < mTypeList.size(); i++) {
                        if (mTypeList.get(i).isCheck()) {
                            mCusOringanal = mTypeList.get(i).getValue();
                            mCusOringanalName = mTypeList.get(i).getName();
                        }
                    }
                    intent.putExtra("cusOringanal", mCusOringanal);
                    intent.putExtra("cusOringanalName", mCusOringanalName);
                    // The result code equals the flag, which is how the caller tells the
                    // categories apart. The extra keys also differ per branch.
                    setResult(0, intent);
                }

                //添加级别类型

                if (mClassificationType.equals("2")) {
                    for (int i = 0; i < mTypeList.size(); i++) {
                        if (mTypeList.get(i).isCheck()) {
                            mCustTypeId = mTypeList.get(i).getValue();
                            mCustTypeName = mTypeList.get(i).getName();
                        }
                    }
                    intent.putExtra("custTypeId", mCustTypeId);
                    intent.putExtra("custType", mCustTypeName);
                    setResult(2, intent);
                }

                //跟进状态
                if (mClassificationType.equals("1")) {
                    for (int i = 0; i < mTypeList.size(); i++) {
                        if (mTypeList.get(i).isCheck()) {
                            mFollowStateId = mTypeList.get(i).getValue();
                            mFollowState = mTypeList.get(i).getName();
                        }
                    }
                    intent.putExtra("followStateId", mFollowStateId);
                    intent.putExtra("followState", mFollowState);
                    setResult(1, intent);
                }

                //跟进方式
                if (mClassificationType.equals("3")) {
                    for (int i = 0; i < mTypeList.size(); i++) {
                        if (mTypeList.get(i).isCheck()) {
                            mStatueId = mTypeList.get(i).getValue();
                            mStatueName = mTypeList.get(i).getName();
                        }
                    }
                    intent.putExtra("statueId", mStatueId);
                    intent.putExtra("statueName", mStatueName);
                    setResult(3, intent);
                }

                //负责人
                if (mClassificationType.equals("5")) {

                    for (int i = 0; i < mTypeList.size(); i++) {
                        if (mTypeList.get(i).isCheck()) {
                            mChargeId = mTypeList.get(i).getValue();
                            mChargeName = mTypeList.get(i).getName();
                        }
                    }
                    intent.putExtra("chargeId", mChargeId);
                    intent.putExtra("chargeName", mChargeName);
                    setResult(5, intent);
                }
                // Flags other than 0, 1, 2, 3 and 5 reach this finish without any result being
                // set.
                finish();
                break;
            default:
                break;
        }
    }

    /*
   获取沟通方式
    */
    public void getFollowType() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Communication methods are requested with an empty JSON body. They get no synthetic
            // top entry, so row indexes match the server's list.
            new FollowTypeCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString())
                    .execute(new PureSubscriber<ClassFollowResult>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            ToastUtils.showShort(OringalActivity.this, "网络请求失败");
                        }

                        @Override
                        public void onSuccess(ClassFollowResult data) {
                            mTypeList = data.getResponse().getData();
                            for (int i = 0; i < mTypeList.size(); i++) {
                                mTypeList.get(i).setCheck(false);
                            }
                            // The previous id is matched only when IsEmpty.string does not report
                            // it as empty. Otherwise every row stays unchecked and mPosition stays
                            // at -1.
                            if (!IsEmpty.string(mSekectId)) {
                                for (int i = 0; i < mTypeList.size(); i++) {
                                    if (mSekectId.equals(mTypeList.get(i).getValue())) {
                                        mTypeList.get(i).setCheck(true);
                                        mPosition = i;
                                    }
                                }
                            }
                            if (mAllTypeAdapter == null) {
                                initRecyView();
                            }
                            mAllTypeAdapter.notifyDataSetChanged();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnItemClick(View v, int position, int classificationType) {
        switch (v.getId()) {
            case R.id.all_financial_ll:
                // Only taps on all_financial_ll change the selection. The classification type
                // argument is not used here.
                select(position, mTypeList);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps at most one row checked and redraws only the rows it touches. With mPosition at 2,
     * tapping row 2 unchecks it and resets mPosition to -1. Tapping row 4 instead unchecks 2 and
     * checks 4, and from -1, tapping row 1 checks 1.
     */
    public void select(int position, List<ClassFollowResult.ResponseBean.DataBean> mTotal) {

        if (mPosition == position) {

            mTotal.get(mPosition).setCheck(false);
            mAllTypeAdapter.notifyItemChanged(position);
            mPosition = -1;
        } else if (mPosition != position && mPosition != -1) {
            mTotal.get(mPosition).setCheck(false);
            mAllTypeAdapter.notifyItemChanged(mPosition);
            mTotal.get(position).setCheck(true);
            mPosition = position;
            mAllTypeAdapter.notifyItemChanged(position);
        } else if (mPosition == -1) {
            mPosition = position;
            mTotal.get(position).setCheck(true);
            mAllTypeAdapter.notifyItemChanged(mPosition);
        }
    }

    public void getCharge() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            // Responsible people are requested with only the saved user id. Like communication
            // methods, they get no synthetic entry.
            new CustomerChargerCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString())
                    .execute(new PureSubscriber<ClassFollowResult>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            ToastUtils.showShort(OringalActivity.this, "网络请求失败");
                        }

                        @Override
                        public void onSuccess(ClassFollowResult data) {

                            mTypeList = data.getResponse().getData();
                            for (int i = 0; i < mTypeList.size(); i++) {
                                mTypeList.get(i).setCheck(false);
                            }
                            if (!IsEmpty.string(mSekectId)) {
                                for (int i = 0; i < mTypeList.size(); i++) {
                                    if (mSekectId.equals(mTypeList.get(i).getValue())) {
                                        mTypeList.get(i).setCheck(true);
                                        mPosition = i;
                                    }
                                }
                            }


                            if (mAllTypeAdapter == null) {
                                initRecyView();
                            }
                            mAllTypeAdapter.notifyDataSetChanged();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
