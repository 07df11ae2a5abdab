/*
 * Lets the user pick one option from a server-supplied list and hands it back to the caller as
 * result data. The caller's "Flag" extra picks both the title and the request: "3" loads
 * communication methods through getFollowType, "5" loads responsible people through getCharge, and
 * any other value goes to getclassification with the flag as its numeric type. Each success
 * callback resets the list's checks, re-checks the entry whose value matches the id the caller
 * passed in, then builds or refreshes the ClassFollowAdapter. Row taps come back through
 * OnItemClick into select, which moves a single check between rows, and the submit button copies
 * the checked row into result extras keyed by the flag.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemSelectClickListener;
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

public class ChooseCrmtype extends BaseActivity implements View.OnClickListener,ItemSelectClickListener {


    /**
     * Replaced wholesale by each success callback. Until then it is the empty list from onCreate,
     * so submitting before data arrives finds no checked row.
     */
    public List<ClassFollowResult.ResponseBean.DataBean> mTypeList;
    private RecyclerView mChoose_type_rv;
    private ClassFollowAdapter mAllTypeAdapter;
    /**
     * Index of the checked row, or -1 when none. It is set by the preselect pass and kept in step
     * with the list's check flags by select.
     */
    private int mPosition=-1;
    private TextView mTv_title;
    /**
     * The raw "Flag" extra. It chooses the request in onCreate and the result code and extra keys
     * in onClick, and it is parsed to an int for the request and the adapter.
     */
    private String mClassificationType;
    private String mCusOringanal;
    private String mCusOringanalName;
    private String mCustTypeId;
    private String mCustTypeName;
    private String mFollowStateId;
    private String mFollowStateName;
    private String mStatueId;
    private String mStatueName;
    /**
     * Id handed in by the caller under a flag-specific extra name. It is compared with each item's
     * value to pre-check the current choice; when IsEmpty.string reports it empty, nothing is
     * pre-checked.
     */
    private String mSekectId;
    private String mChargeId;
    private String mChargeName;
    /**
     * Login preferences. Only the crmUserId entry is read, and it defaults to an empty string.
     */
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_crmtype);
        mChoose_type_rv = (RecyclerView) findViewById(R.id.choose_type_rv);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.sure_submit_bt).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        //获取登陆账号信息
        share = getSharedPreferences("logininfo", 0);
        // The caller must pass this extra, because the branches below call equals on it directly.
        mClassificationType = getIntent().getStringExtra("Flag");
        mTypeList =new ArrayList<>();
        // Each branch reads the preselected id from a different extra name; for example, Flag "1"
        // reads mFollowStateId and requests classification type 1.
        if (mClassificationType.equals("3")) {
            mTv_title.setText("沟通方式");
            mSekectId = getIntent().getStringExtra("mStatueId");
            getFollowType();
        }else if (mClassificationType.equals("5")) {
            mTv_title.setText("负责人");
            mSekectId = getIntent().getStringExtra("mChargeId");
            getCharge();
        }else if (mClassificationType.equals("1")) {
            mTv_title.setText("跟进状态");
            mSekectId = getIntent().getStringExtra("mFollowStateId");
            getclassification(Integer.valueOf(mClassificationType));
        } else if (mClassificationType.equals("0")) {
            mTv_title.setText("来源渠道");
            mSekectId = getIntent().getStringExtra("mCusOringanal");
            getclassification(Integer.valueOf(mClassificationType));

        } else {
            // Any other flag, such as "2", is treated as the level type list. It must still parse
            // as an integer for getclassification and the adapter.
            mSekectId = getIntent().getStringExtra("mCustTypeId");
            mTv_title.setText("级别类型");
            getclassification(Integer.valueOf(mClassificationType));
        }
    }

    /**
     * 从接口中获取数据级别类型、来源渠道、跟进状态分类
     *
     */
    public void getclassification(int classificationType) {
        // JSONObject.put and URLEncoder.encode both declare checked exceptions. If one is thrown
        // it is only printed: no request is sent and no adapter is created, so the list stays
        // blank.
        try {
        final JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId",share.getString("crmUserId",""));
            jsonObject.put("classificationType",classificationType);
            // The token is URL-encoded before it is passed, and the request body is the JSON
            // string carrying the user id and the numeric type.
            ClassificationCase classificationCase = new ClassificationCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"),jsonObject.toString());
            classificationCase.execute(new PureSubscriber<ClassFollowResult>() {
                @Override
                public void onSuccess(ClassFollowResult data) {
                    // The adapter is built from the list after this reassignment, because
                    // ClassFollowAdapter keeps the reference it is given rather than reading
                    // mTypeList again.
                    mTypeList = data.getResponse().getData();
                    // Clear every flag first, so only entries matching the caller's id end up
                    // checked whatever the server sent.
                    for (int i=0;i<mTypeList.size();i++) {
                        mTypeList.get(i).setCheck(false);
                    }
                    // Pre-check the caller's current choice. mPosition ends on the last matching
                    // index and stays -1 if nothing matches.
                    if (!IsEmpty.string((mSekectId))) {
                        for (int i=0;i<mTypeList.size();i++) {
                            if (mSekectId.equals(mTypeList.get(i).getValue())) {
                                mTypeList.get(i).setCheck(true);
                                mPosition = i;
                            }
                        }
                    }
                    // The adapter is created on the first successful load only; later loads reuse
                    // it.
                    if (mAllTypeAdapter==null) {
                        initRecyView();
                    }
                    // Redraws every row so the checkboxes reflect the flags just set.
                    mAllTypeAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Throwable throwable) {
                    // On failure the list and adapter are left as they were, so the screen shows
                    // no rows if this was the first load.
                    ToastUtils.showShort(ChooseCrmtype.this, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds a new adapter to the current mTypeList and registers this activity for row clicks. It
     * is called from a success callback once the list has been replaced.
     */
    public void initRecyView() {
        mAllTypeAdapter = new ClassFollowAdapter(this, mTypeList,Integer.valueOf(mClassificationType));
        mAllTypeAdapter.ItemSelectClickListener(this);
        mChoose_type_rv.setLayoutManager(new LinearLayoutManager(this));
        mChoose_type_rv.setAdapter(mAllTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            finish();
            break;

            case R.id.sure_submit_bt:
            // This intent only carries result data through setResult. It is never started, so the
            // target class has no effect here.
            Intent intent = new Intent(ChooseCrmtype.this,CrmUpdateActivity.class);
            // Each block copies the last checked row's value and name into fields. With no checked
            // row, the extras are null.
            if (mClassificationType.equals("0")) {
                for (int i=0;i<mTypeList.size();i++) {
                    if (mTypeList.get(i).isCheck()) {
                        mCusOringanal = mTypeList.get(i).getValue();
                        mCusOringanalName = mTypeList.get(i).getName();
                    }
                }
                intent.putExtra("cusOringanal", mCusOringanal);
                intent.putExtra("cusOringanalName", mCusOringanalName);
                // The result code equals the numeric flag (0, 2, 1, 3 or 5), so the caller can
                // tell which fields the extras fill. A flag outside these sets no result before
                // finish.
                setResult(0, intent);
            }
            if (mClassificationType.equals("2")) {
                for (int i=0;i<mTypeList.size();i++) {
                    if (mTypeList.get(i).isCheck()) {
                        mCustTypeId = mTypeList.get(i).getValue();
                        mCustTypeName = mTypeList.get(i).getName();
                    }
                }
                intent.putExtra("custTypeId", mCustTypeId);
                intent.putExtra("custType", mCustTypeName);
                setResult(2, intent);
            }
            if (mClassificationType.equals("1")) {
                for (int i=0;i<mTypeList.size();i++) {
                    if (mTypeList.get(i).isCheck()) {
                        mFollowStateId = mTypeList.get(i).getValue();
                        mFollowStateName = mTypeList.get(i).getName();
                    }
                }
                intent.putExtra("followStateId", mFollowStateId);
                intent.putExtra("followState", mFollowStateName);
                setResult(1, intent);
            }
            if (mClassificationType.equals("3")) {
                for (int i=0;i<mTypeList.size();i++) {
                    if (mTypeList.get(i).isCheck()) {
                        mStatueId = mTypeList.get(i).getValue();
                        mStatueName = mTypeList.get(i).getName();
                    }
                }
                intent.putExtra("statueId", mStatueId);
                intent.putExtra("statueName", mStatueName);
                setResult(3, intent);
            }
            if (mClassificationType.equals("5")) {
                for (int i=0;i<mTypeList.size();i++) {
                    if (mTypeList.get(i).isCheck()) {
                        mChargeId = mTypeList.get(i).getValue();
                        mChargeName = mTypeList.get(i).getName();
                    }
                }
                intent.putExtra("chargeId", mChargeId);
                intent.putExtra("chargeName", mChargeName);
                setResult(5, intent);
            }
            // Finishing after setResult hands the chosen values back to the caller.
            finish();
            break;
        }
    }

    /**
     * 沟通方式同步接口
     *
     */
    public void getFollowType() {
        try {
            final JSONObject jsonObject = new JSONObject();
            // Unlike the other two loaders, this request sends an empty JSON body with no
            // crmUserId.
            FollowTypeCase followTypeCase = new FollowTypeCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"),jsonObject.toString());
            followTypeCase.execute(new PureSubscriber<ClassFollowResult>() {
                @Override
                public void onSuccess(ClassFollowResult data) {
                    mTypeList = data.getResponse().getData();
                    for (int i=0;i<mTypeList.size();i++) {
                        mTypeList.get(i).setCheck(false);
                    }
                    if (!IsEmpty.string(mSekectId)) {
                        for (int i=0;i<mTypeList.size();i++) {
                            if (mSekectId.equals(mTypeList.get(i).getValue())) {
                                mTypeList.get(i).setCheck(true);
                                mPosition = i;
                            }
                        }
                    }
                    if (mAllTypeAdapter==null) {
                        initRecyView();
                    }
                    mAllTypeAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(ChooseCrmtype.this, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnItemClick(View view, int position,int classificationType) {
        switch (view.getId()) {
            case R.id.all_financial_ll:
            select(position,mTypeList);
            break;
        }
    }
    /**
     * Single-choice toggle over mTotal, kept in step with mPosition. It refreshes only the rows
     * whose check changed.
     */
    public void select(int position,List<ClassFollowResult.ResponseBean.DataBean> mTotal) {
        // Tapping the checked row unchecks it: with mPosition 3 and a tap on row 3, row 3 is
        // cleared and mPosition becomes -1.
        if ((mPosition==position)) {
            mTotal.get(mPosition).setCheck(false);
            mAllTypeAdapter.notifyItemChanged(position);
            mPosition=-1;
        } else if ((mPosition!=position)&&(mPosition != -1)) {
            mTotal.get(mPosition).setCheck(false);
            mAllTypeAdapter.notifyItemChanged(mPosition);
            mTotal.get(position).setCheck(true);
            mPosition=position;
            mAllTypeAdapter.notifyItemChanged(position);
        } else if (mPosition==-1) {
            mPosition = position;
            mTotal.get(position).setCheck(true);
            mAllTypeAdapter.notifyItemChanged(mPosition);
        }
    }

    /**
     * Loads the people who can be put in charge and sends the logged-in crmUserId. The success
     * path does the same work as in getclassification.
     */
    public void getCharge() {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId",share.getString("crmUserId",""));
            CustomerChargerCase customerChargerCase = new CustomerChargerCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"),jsonObject.toString());
            customerChargerCase.execute(new PureSubscriber<ClassFollowResult>() {
                @Override
                public void onSuccess(ClassFollowResult data) {
                    mTypeList = data.getResponse().getData();
                    for (int i=0;i<mTypeList.size();i++) {
                        mTypeList.get(i).setCheck(false);
                    }
                    if (!IsEmpty.string((mSekectId))) {
                        for (int i=0;i<mTypeList.size();i++) {
                            if (mSekectId.equals(mTypeList.get(i).getValue())) {
                                mTypeList.get(i).setCheck(true);
                                mPosition = i;
                            }
                        }
                    }
                    if (mAllTypeAdapter==null) {
                        initRecyView();
                    }
                    mAllTypeAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(ChooseCrmtype.this, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
