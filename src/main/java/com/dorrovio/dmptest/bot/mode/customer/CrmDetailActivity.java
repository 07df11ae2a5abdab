/*
 * Shows one customer's detail, fetched from the server using the id passed in the launching
 * Intent. onCreate binds the views and click targets, and onResume calls getDetail each time the
 * screen comes to the front, so the display is refreshed after returning from the screens it
 * opens. getDetail posts the stored CRM user id and the customer id through CrmDetailCase; on
 * success it keeps the ResponseBean in mCrmDetailList and fills the text views. onClick needs that
 * loaded record before it opens the edit, follow-up, call record or contact screens, and passes
 * the record or the ids along as extras.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.clue.ContactListActivity;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmDetailResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Detail of the customer in "mCustomerId" (a row of the customer list), reloaded on every resume.
 * Opens the edit form, the follow-ups, the customer's call records and its contacts.
 */
public class CrmDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preferences file "logininfo"; its crmUserId entry identifies the user in each detail
     * request.
     */
    private SharedPreferences share;
    private String mCustomerId;
    /**
     * Only forwarded to the edit screen under the key "mPosition"; this screen does not use it
     * otherwise.
     */
    private String mPosition;
    /**
     * Null until the first successful load. onClick checks it so that no other screen opens
     * without a record.
     */
    private CrmDetailResult.ResponseBean mCrmDetailList;
    private TextView tv_name, tv_customer_id, tv_type, tv_state, tv_origin, tv_charger, tv_linkman,
            tv_call, tv_num, tv_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_detail);
        share = getSharedPreferences("logininfo", MODE_PRIVATE);
        mCustomerId = getIntent().getStringExtra("mCustomerId");
        // Either extra is null if the caller omits it. With org.json, putting a null customerId
        // removes the key, so the request then has no customerId.
        mPosition = getIntent().getStringExtra("position");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_customer_id = (TextView) findViewById(R.id.tv_customer_id);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_origin = (TextView) findViewById(R.id.tv_origin);
        tv_charger = (TextView) findViewById(R.id.tv_charger);
        tv_linkman = (TextView) findViewById(R.id.tv_linkman);
        tv_call = (TextView) findViewById(R.id.tv_call);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.rl_follow).setOnClickListener(this);
        findViewById(R.id.rl_call_record).setOnClickListener(this);
        findViewById(R.id.rl_contact).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the detail is requested again each time the
        // user comes back, for example after saving on CrmUpdateActivity.
        getDetail();
    }

    public void getDetail() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Sends an empty string when no crmUserId was stored.
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("customerId", mCustomerId);
            // The token is URL-encoded as UTF-8 before it is passed, and agentid is always the
            // fixed value 1.
            new CrmDetailCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<CrmDetailResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(CrmDetailActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(CrmDetailResult data) {
                    // When status is false, the previous mCrmDetailList and the text already on
                    // screen are kept, so a failed reload leaves the old values visible.
                    if (!data.isStatus()) {
                        ToastUtils.showShort(CrmDetailActivity.this, data.getErrormsg());
                        return;
                    }
                    mCrmDetailList = data.getResponse();
                    tv_name.setText(mCrmDetailList.getCustomerName());
                    tv_customer_id.setText(mCrmDetailList.getCustomerId());
                    tv_type.setText(mCrmDetailList.getCustType());
                    tv_state.setText(mCrmDetailList.getFollowState());
                    tv_origin.setText(mCrmDetailList.getCustOrigin());
                    tv_charger.setText(mCrmDetailList.getCharger());
                    tv_linkman.setText(mCrmDetailList.getLinkman());
                    // overDial is a boolean, so it is turned into one of two fixed labels for
                    // dialled or not dialled.
                    tv_call.setText(mCrmDetailList.isOverDial() ? "已拨打" : "未拨打");
                    tv_num.setText(mCrmDetailList.getFollowNum());
                    tv_desc.setText(mCrmDetailList.getDescription());
                }
            });
        } catch (Exception e) {
            // Any exception raised while building the request is only printed, and the screen
            // keeps whatever content it already had.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The other screens need the loaded detail.
        if (v.getId() != R.id.iv_back && mCrmDetailList == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                Intent intent = new Intent(this, CrmUpdateActivity.class);
                // The whole ResponseBean goes into the extra, which compiles only because it is
                // Serializable or Parcelable.
                intent.putExtra("list", mCrmDetailList);
                intent.putExtra("mPosition", mPosition);
                startActivity(intent);
                break;
            case R.id.rl_follow:
                Intent intent1 = new Intent(this, FollowListActivity.class);
                intent1.putExtra("list", mCrmDetailList);
                startActivity(intent1);
                break;
            case R.id.rl_call_record:
                Intent intent2 = new Intent(this, CallRecordDetailActiviry.class);
                // The call record screen receives only the id and a fixed Flag value, not the
                // loaded record.
                intent2.putExtra("Flag", "2");
                intent2.putExtra("customerId", mCustomerId);
                startActivity(intent2);
                break;
            case R.id.rl_contact:
                Intent intent3 = new Intent(this, ContactListActivity.class);
                intent3.putExtra("mCustomerId", mCustomerId);
                // The name comes from the loaded record, which the guard at the top of onClick has
                // already made sure is non-null.
                intent3.putExtra("customerName", mCrmDetailList.getCustomerName());
                startActivity(intent3);
                break;
        }
    }
}
