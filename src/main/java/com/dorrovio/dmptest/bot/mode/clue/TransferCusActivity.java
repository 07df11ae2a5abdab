/*
 * Turns one clue into a customer. onCreate pre-fills the form from the clue's detail object and
 * loads its contacts for display. Source, customer type and follow state start as the clue's
 * current ids. ChooseCrmtype pickers can replace them through onActivityResult, and clewToCustomer
 * sends them with the edited customer name. After success it reloads ClueActivity's list using
 * that activity's static instance and current filters, then closes the registered screens.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.clue.adapter.LinkManAdapter;
import com.dorrovio.dmptest.bot.mode.clue.request.ClewToCustomerCase;
import com.dorrovio.dmptest.bot.mode.clue.request.LinkmanlistCase;
import com.dorrovio.dmptest.bot.mode.clue.result.LinkmalistResult;
import com.dorrovio.dmptest.bot.mode.clue.result.TransferCusResult;
import com.dorrovio.dmptest.bot.mode.customer.ChooseCrmtype;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmDetailResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.MyActivityManager;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * mTotalList backs the contact adapter. dealData fills it from mList, the raw contact beans of the
 * last response.
 */
public class TransferCusActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIv_back;
    private RelativeLayout mRl_source;
    private RelativeLayout mRl_cus_type;
    private RelativeLayout mRl_follow_mark;
    private TextView mTv_source;
    private TextView mTv_cus_type;
    private TextView mTv_follow_mark;
    private RecyclerView mRv_contact;
    private ArrayList<HashMap<String, Object>> mTotalList;
    private SharedPreferences share;
    private String mCustomerId;
    private CrmDetailResult.ResponseBean mCrmDetailList;
    private Button mBtn_commit;
    private EditText mTv_cus_name;
    private String mCustTypeId;
    private String mFollowStateId;
    private String mCusOringanal;
    private String mCusOringanalName;
    private String mCustType;
    private String mFollowState;

    private LinkManAdapter mLinkManAdapter;
    private ArrayList<LinkmalistResult.ResponseBean.DataBean> mList;
    private String mLinkman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_cus);

        MyActivityManager.add(this);

        share = getSharedPreferences("logininfo", Context.MODE_PRIVATE);

        mTotalList = new ArrayList<>();

        // Both extras are set by TransfercusPop from the clue detail screen. "list" is the
        // serialized detail bean, not a list.
        mCustomerId = getIntent().getStringExtra("mCustomerId");

        mCrmDetailList = (CrmDetailResult.ResponseBean) getIntent().getSerializableExtra("list");

        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mRl_source = (RelativeLayout) findViewById(R.id.rl_source);
        mRl_cus_type = (RelativeLayout) findViewById(R.id.rl_cus_type);
        mRl_follow_mark = (RelativeLayout) findViewById(R.id.rl_follow_mark);
        mTv_source = (TextView) findViewById(R.id.tv_source);
        mTv_cus_type = (TextView) findViewById(R.id.tv_cus_type);
        mTv_follow_mark = (TextView) findViewById(R.id.tv_follow_mark);
        mRv_contact = (RecyclerView) findViewById(R.id.rv_contact);
        mTv_cus_name = (EditText) findViewById(R.id.tv_cus_name);
        mBtn_commit = (Button) findViewById(R.id.btn_commit);


        // Pre-filling both labels and ids means a submit with no picker changes sends the clue's
        // current values.
        mTv_source.setText(mCrmDetailList.getCustOrigin());
        mTv_cus_type.setText(mCrmDetailList.getCustType());
        mTv_follow_mark.setText(mCrmDetailList.getFollowState());
        mTv_cus_name.setText(mCrmDetailList.getCustomerName());

        mCustTypeId = mCrmDetailList.getCustTypeId();
        mFollowStateId = mCrmDetailList.getFollowStateId();
        mCusOringanal = mCrmDetailList.getCustOriginId();

        // Listeners are attached before getData starts the contact request.
        setOnclick();

        getData();
    }

    public void setOnclick() {
        mIv_back.setOnClickListener(this);
        mRl_source.setOnClickListener(this);
        mRl_cus_type.setOnClickListener(this);
        mRl_follow_mark.setOnClickListener(this);
        mBtn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The picker request codes here are source 0, customer type 2 and follow state 1. They
        // match the cases in onActivityResult.
        switch (view.getId()) {
            case R.id.btn_commit:
                clewToCustomer();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_source:
                Intent intent4 = new Intent(this, ChooseCrmtype.class);
                intent4.putExtra("mCusOringanal", mCusOringanal);
                intent4.putExtra("Flag", "0");
                startActivityForResult(intent4, 0);
                break;
            case R.id.rl_cus_type:

                Intent intent = new Intent(this, ChooseCrmtype.class);
                intent.putExtra("mCustTypeId", mCustTypeId);
                intent.putExtra("Flag", "2");
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_follow_mark:

                Intent intent2 = new Intent(this, ChooseCrmtype.class);
                intent2.putExtra("mFollowStateId", mFollowStateId);
                intent2.putExtra("Flag", "1");
                startActivityForResult(intent2, 1);
                break;
            default:
                break;
        }
    }

    public void clewToCustomer() {
        try {
            final JSONObject jsonObject = new JSONObject();
            // Both ids are sent as integers here, while getData sends them as strings. A
            // non-numeric or empty value makes Integer.valueOf throw. The catch below prints that
            // error, and no request is made.
            jsonObject.put("crmUserId", Integer.valueOf(share.getString("crmUserId", "")));
            jsonObject.put("customerId", Integer.valueOf(mCustomerId));
            jsonObject.put("customerName", mTv_cus_name.getText().toString());
            jsonObject.put("custTypeId", mCustTypeId);
            jsonObject.put("followStateId", mFollowStateId);
            jsonObject.put("custOriginId", mCusOringanal);

            ClewToCustomerCase clewToCustomerCase = new ClewToCustomerCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            clewToCustomerCase.execute(new PureSubscriber<TransferCusResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(TransferCusActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(TransferCusResult data) {
                    // On success the clue list is cleared and page 1 is requested again, with the
                    // filters and search word ClueActivity already holds. That list then drops the
                    // converted clue. The screens registered with MyActivityManager are closed
                    // after that.
                    if (data.isStatus()) {
                        ToastUtils.showShort(TransferCusActivity.this, "转客户成功");
                        ClueActivity.mClueActivity.mTotalList.clear();
                        ClueActivity.mClueActivity.getCustom(ClueActivity.mClueActivity.mOverDial, 1, ClueActivity.mClueActivity.custTypeId, ClueActivity.mClueActivity.followStateId, ClueActivity.mClueActivity.custOriginId, ClueActivity.mClueActivity.mSearchWord);
                        MyActivityManager.close();

                    } else {
                        // Error code "B52E075" gets its own fixed warning about an existing
                        // customer. Any other error shows the server's errormsg.
                        if (data.getErrorcode().equals("B52E075")) {
                            ToastUtils.showShort(TransferCusActivity.this, "此客户已存在，注意避免撞单");
                        } else {
                            ToastUtils.showShort(TransferCusActivity.this, data.getErrormsg());
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent keeps the current choice. Unlike TransferClueActivity, no empty check is
        // made, so the label shows whatever name comes back, even null.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    mCusOringanal = data.getStringExtra("cusOringanal");
                    mCusOringanalName = data.getStringExtra("cusOringanalName");
                    mTv_source.setText(mCusOringanalName);
                    break;
                case 1:
                    mFollowStateId = data.getStringExtra("followStateId");
                    mFollowState = data.getStringExtra("followState");
                    mTv_follow_mark.setText(mFollowState);
                    break;
                case 2:
                    mCustTypeId = data.getStringExtra("custTypeId");
                    mCustType = data.getStringExtra("custType");
                    mTv_cus_type.setText(mCustType);
                    break;
            }
        }
    }

    /**
     * Asks for page 1 with row set to 100 for this customer's contacts. Only that first page is
     * loaded, with no further paging.
     */
    public void getData() {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("customerId", mCustomerId);
            jsonObject.put("page", 1);
            jsonObject.put("row", 100);

            LinkmanlistCase linkmanlistCase = new LinkmanlistCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            linkmanlistCase.execute(new PureSubscriber<LinkmalistResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    // A failed request just hides the contact list. No message is shown.
                    mRv_contact.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(LinkmalistResult data) {
                    mList = new ArrayList<LinkmalistResult.ResponseBean.DataBean>();
                    mList = data.getResponse().getData();

                    // dealData must run before the adapter is created or notified, because the
                    // adapter reads mTotalList, not mList.
                    dealData();

                    if (mList.size() != 0) {
                        mRv_contact.setVisibility(View.VISIBLE);
                        // The adapter is created once and bound to mTotalList. Later responses
                        // only notify it.
                        if (mLinkManAdapter == null) {
                            initRecycleView();
                        }

                        mLinkManAdapter.notifyDataSetChanged();
                    } else {
                        mRv_contact.setVisibility(View.GONE);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initRecycleView() {
        mLinkManAdapter = new LinkManAdapter(this, mTotalList);
        mRv_contact.setLayoutManager(new LinearLayoutManager(this));
        mRv_contact.setAdapter(mLinkManAdapter);
    }

    /**
     * Wraps each contact in a map under "list", with a 1-based label under "link". Three contacts
     * get labels ending in 1, 2 and 3. Maps are appended to mTotalList without clearing it first.
     */
    public void dealData() {
        for (int i = 0; i < mList.size(); i++) {
            final HashMap<String, Object> map = new HashMap<>();
            map.put("list", mList.get(i));
            map.put("link", "联系人" + (i + 1));
            mTotalList.add(map);
        }
    }
}
