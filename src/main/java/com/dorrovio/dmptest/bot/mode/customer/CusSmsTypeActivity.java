/*
 * Shows a multi-select list of one classification — follow type, level type or source channel —
 * picked by the "Flag" extra. It fetches the options through ClassificationSelectCase. Options
 * whose value equals one of the Integer ids passed in are pre-checked. Row taps from
 * CusTypeAdapter toggle an option's check. Commit gathers the checked values as Integers and
 * returns them under a name and result code chosen by the flag.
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
import com.dorrovio.dmptest.bot.mode.customer.result.ClassificationSelectCase;
import com.dorrovio.dmptest.bot.mode.customer.result.CusTypeAdapter;
import com.dorrovio.dmptest.bot.mode.customer.result.FollowStatueResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.AddSmsActivity;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CusSmsTypeActivity extends BaseActivity implements View.OnClickListener, ItemSelectClickListener {
    private RecyclerView mChoose_type_rv;
    private TextView mTv_title;
    /**
     * Replaced by the server's list on each successful fetch. The adapter gets the list current
     * when it is first created.
     */
    public List<FollowStatueResult.ResponseBean.DataBean> mTypeList;
    private SharedPreferences share;
    private CusTypeAdapter mCusTypeAdapter;
    private String mStatueId, mChargeId, mCustTypeId, mFollowStateId;
    private String mClassificationType;
    /**
     * mCusTypeList, mFollowList and mCusOringinalList collect the checked values on commit;
     * mReturnList holds the ids to pre-check.
     */
    public List<Integer> mCusTypeList;
    public List<Integer> mFollowList;
    public List<Integer> mReturnList;
    public List<Integer> mCusOringinalList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_sms_type);
        mChoose_type_rv = (RecyclerView) findViewById(R.id.choose_type_rv);
        mTv_title = (TextView) findViewById(R.id.tv_title);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);

        share = getSharedPreferences("logininfo", MODE_PRIVATE);
        mClassificationType = getIntent().getStringExtra("Flag");
        mTypeList = new ArrayList<>();
        mCusTypeList = new ArrayList<>();
        mFollowList = new ArrayList<>();
        mFollowList = new ArrayList<>();
        mReturnList = new ArrayList<>();
        mCusOringinalList=new ArrayList<>();
        // The flag must be non-null. It is parsed with Integer.valueOf as the classification type
        // sent to the server, outside any try, so a non-numeric flag throws here. "1" and "2" have
        // their own title and extra; every other value uses the source-channel title and the
        // "list_oringanl" extra.
        if (mClassificationType.equals("1")) {
            mTv_title.setText("跟进类型");
            // getIntegerArrayListExtra gives null when the extra is absent; onSuccess runs
            // IsEmpty.list on it before looping.
            mReturnList = getIntent().getIntegerArrayListExtra("list_mark");
            getclassification(Integer.valueOf(mClassificationType));
        } else if (mClassificationType.equals("2")) {
            mTv_title.setText("级别类型");
            mReturnList = getIntent().getIntegerArrayListExtra("list_type");
            getclassification(Integer.valueOf(mClassificationType));
        } else {
            mTv_title.setText("来源渠道");
            mReturnList = getIntent().getIntegerArrayListExtra("list_oringanl");
            getclassification(Integer.valueOf(mClassificationType));
        }
    }

    public void getclassification(int classificationType) {
        try {
            JSONObject jsonObject = new JSONObject();
            // crmUserId is sent here as the raw string from preferences, without parsing.
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("classificationType", classificationType);
            new ClassificationSelectCase(1, URLEncoder
                    .encode(Token.gettoken(), "utf-8"),
                    jsonObject.toString()).execute(new PureSubscriber<FollowStatueResult>() {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(CusSmsTypeActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(FollowStatueResult followStatueResult) {
                    mTypeList = followStatueResult.getResponse().getData();
                    // Every option is unchecked first, so only matches from mReturnList end up
                    // checked.
                    for (int i = 0; i < mTypeList.size(); i++) {
                        mTypeList.get(i).setCheck(false);
                    }
                    if (!IsEmpty.list(mReturnList)) {
                        for (int i = 0; i < mTypeList.size(); i++) {
                            for (int j = 0; j < mReturnList.size(); j++) {
                                // Compares the id's decimal text with the option's value string:
                                // id 3 matches value "3" but not "03".
                                if (String.valueOf(mReturnList.get(j)).equals(mTypeList.get(i).getValue()))
                                    mTypeList.get(i).setCheck(true);
                            }
                        }
                    }
                    // The adapter and layout manager are set up only on the first successful
                    // response; later calls just notify.
                    if (mCusTypeAdapter == null) {
                        initRecyView();
                    }
                    mCusTypeAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initRecyView() {
        mCusTypeAdapter = new CusTypeAdapter(this, mTypeList, mClassificationType);
        mCusTypeAdapter.setOnItemClickListener(this);
        mChoose_type_rv.setLayoutManager(new LinearLayoutManager(this));
        mChoose_type_rv.setAdapter(mCusTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // The intent only carries extras back through setResult; AddSmsActivity is not
                // started by it.
                Intent intent = new Intent(this, AddSmsActivity.class);
                // Flag "2" returns mCusTypeList with code 7, "1" returns mFollowList with code 8,
                // and "0" returns mCusOringinalList with code 9. Any other flag finishes without
                // setting a result.
                if (mClassificationType.equals("2")) {
                    for (int i = 0; i < mTypeList.size(); i++) {
                        if (mTypeList.get(i).isCheck() == true) {
                            // Each checked value is parsed with Integer.valueOf, so a non-numeric
                            // value throws during commit.
                            mCusTypeList.add(Integer.valueOf(mTypeList.get(i).getValue()));
                        }
                    }
                    intent.putIntegerArrayListExtra("mCusTypeList", (ArrayList<Integer>) mCusTypeList);
                    setResult(7, intent);
                }
                if (mClassificationType.equals("1")) {
                    for (int i = 0; i < mTypeList.size(); i++) {
                        if (mTypeList.get(i).isCheck() == true) {
                            mFollowList.add(Integer.valueOf(mTypeList.get(i).getValue()));
                        }
                    }
                    intent.putIntegerArrayListExtra("mFollowList", (ArrayList<Integer>) mFollowList);
                    setResult(8, intent);
                }
                if (mClassificationType.equals("0")) {
                    for (int i = 0; i < mTypeList.size(); i++) {
                        if (mTypeList.get(i).isCheck() == true) {
                            mCusOringinalList.add(Integer.valueOf(mTypeList.get(i).getValue()));
                        }
                    }
                    intent.putIntegerArrayListExtra("mCusOringinalList", (ArrayList<Integer>) mCusOringinalList);
                    setResult(9, intent);
                }
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void OnItemClick(View v, int position, int classificationType) {
        switch (v.getId()) {
            // Only taps whose view id is rl_type toggle. The check flips for flags "0", "1" and
            // "2" alike, and notifyItemChanged rebinds just that row.
            case R.id.rl_type:
                if (mClassificationType.equals("2")) {
                    if (mTypeList.get(position).isCheck()) {
                        mTypeList.get(position).setCheck(false);
                    } else {
                        mTypeList.get(position).setCheck(true);
                    }
                }
                if (mClassificationType.equals("1")) {
                    if (mTypeList.get(position).isCheck()) {
                        mTypeList.get(position).setCheck(false);
                    } else {
                        mTypeList.get(position).setCheck(true);
                    }
                }
                if (mClassificationType.equals("0")) {
                    if (mTypeList.get(position).isCheck()) {
                        mTypeList.get(position).setCheck(false);
                    } else {
                        mTypeList.get(position).setCheck(true);
                    }
                }
                mCusTypeAdapter.notifyItemChanged(position);
                break;
        }
    }
}
