/*
 * Edits one CRM customer whose detail arrives as a serializable "list" extra, and sends the
 * changes to the server. Customer type, follow state and charger are picked in ChooseCrmtype,
 * started for a result. The request code matches the Flag sent to it, and onActivityResult uses
 * that code to route each reply. Commit builds a JSON body and runs CrmUpdateCase. On success it
 * reloads the customer list held by the static CusActivity.mcusActivity, then closes.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.clue.CusActivity;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmDetailResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.MyActivityManager;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

import org.json.JSONObject;

public class CrmUpdateActivity extends BaseActivity implements
        View.OnClickListener {
    private SharedPreferences share;
    /**
     * Set from the intent in initview, which reads it right away, so this screen needs the "list"
     * extra to start.
     */
    private CrmDetailResult.ResponseBean mCrmDetailList;
    private TextView tv_type, tv_mark, tv_call, tv_num, tv_charger;
    private EditText tv_user,tv_desc;
    /**
     * The ids start from the passed detail and are replaced by chooser results. crmupdate sends
     * the ids; the names are only shown.
     */
    private String mPosition,mCustTypeId, mFollowStateId,mChargeId,mCustType,
            mFollowState,mChargeName;
    private int Flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_update);
        MyActivityManager.add(this);
        // Holds the logged-in crmUserId, which crmupdate reads when it builds the request.
        share = getSharedPreferences("logininfo", MODE_PRIVATE);
        mPosition = getIntent().getStringExtra("mPosition");
        initview();
    }

    public void initview() {
        mCrmDetailList = (CrmDetailResult.ResponseBean) getIntent().getSerializableExtra("list");
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        tv_call = (TextView) findViewById(R.id.tv_call);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_desc = (EditText) findViewById(R.id.tv_desc);
        tv_charger = (TextView) findViewById(R.id.tv_charger);
        tv_user = (EditText) findViewById(R.id.tv_user);

        tv_mark.setText(mCrmDetailList.getFollowState());
        tv_type.setText(mCrmDetailList.getCustType());
        tv_user.setText(mCrmDetailList.getCustomerName());
        tv_charger.setText(mCrmDetailList.getCharger());
        tv_desc.setText(mCrmDetailList.getDescription());
        tv_num.setText(mCrmDetailList.getFollowNum());
        // The current ids are copied from the detail, so a commit without new choices sends the
        // existing values back.
        mCustTypeId = mCrmDetailList.getCustTypeId();
        mFollowStateId = mCrmDetailList.getFollowStateId();
        mChargeId=mCrmDetailList.getChargerId();

        // The dial label is fixed here from isOverDial; the form does not edit it.
        if(mCrmDetailList.isOverDial()==true){
            tv_call.setText("已拨打");
        }else {
            tv_call.setText("未拨打");
        }

        // The customer source is shown as tags and is not sent back in the update.
        setCustomerSource(mCrmDetailList.getCustOrigin());

        findViewById(R.id.rl_type).setOnClickListener(this);
        findViewById(R.id.rl_mark).setOnClickListener(this);
        findViewById(R.id.rl_charger).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_user.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                crmupdate();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Request codes are 2 for customer type, 1 for follow state and 5 for charger, each
            // the same as the Flag passed to ChooseCrmtype.
            case R.id.rl_type:
                Intent intent = new Intent(CrmUpdateActivity.this,
                        ChooseCrmtype.class);
                intent.putExtra("mCustTypeId", mCustTypeId);
                intent.putExtra("Flag", "2");
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_mark:
                Intent intent1 = new Intent(CrmUpdateActivity.this,
                        ChooseCrmtype.class);
                intent1.putExtra("mFollowStateId", mFollowStateId);
                intent1.putExtra("Flag", "1");
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_charger:
                Intent intent2 = new Intent(CrmUpdateActivity.this,
                        ChooseCrmtype.class);
                intent2.putExtra("mChargeId", mChargeId);
                intent2.putExtra("Flag", "5");
                startActivityForResult(intent2, 5);
                break;
            default:
                break;
        }
    }

    /**
     * If any Integer.valueOf here gets an empty or non-numeric string, the catch only prints the
     * trace. No request is sent and the user sees no message.
     */
    public void crmupdate() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId",
                    Integer.valueOf(share.getString("crmUserId", "")));
            jsonObject.put("customerId",Integer.valueOf( mCrmDetailList.getCustomerId()));
            jsonObject.put("customerName", tv_user.getText().toString());
            jsonObject.put("description", tv_desc.getText().toString());
            // chargerId goes in as a String, unlike the other ids, which are parsed to Integer.
            jsonObject.put("chargerId", mChargeId);
            jsonObject.put("type", 1);
            // custTypeId and followStateId are left out of the body when empty instead of being
            // sent as blanks.
            if (!IsEmpty.string(mCustTypeId)) {
                jsonObject.put("custTypeId", Integer.valueOf(mCustTypeId));
            }
            if(!IsEmpty.string(mFollowStateId)){
                jsonObject.put("followStateId",Integer.valueOf(mFollowStateId));
            }

            // The token is URL-encoded as UTF-8 before it is passed to the use case.
            new CrmUpdateCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"),
                    jsonObject.toString()).execute(new PureSubscriber() {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(CrmUpdateActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(Object o) {
                    // Needs CusActivity.mcusActivity to be set. Its list is cleared and re-fetched
                    // through getCustom with its current filter fields, so it shows the updated
                    // record.
                    CusActivity.mcusActivity.mTotalList.clear();
                    CusActivity.mcusActivity.getCustom(
                            CusActivity.mcusActivity.mOverDial,
                            1,
                            CusActivity.mcusActivity.custTypeId,
                            CusActivity.mcusActivity.followStateId,
                            CusActivity.mcusActivity.custOriginId,
                            "",
                            1);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the chooser closes without result data the choice is left as it was. resultCode is
        // not checked, so only the request code picks the field.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    mFollowStateId = data.getStringExtra("followStateId");
                    mFollowState=data.getStringExtra("followState");
                    tv_mark.setText(mFollowState);
                    break;
                case 2:
                    mCustTypeId = data.getStringExtra("custTypeId");
                    mCustType=data.getStringExtra("custType");
                    tv_type.setText(mCustType);
                    break;
                // The charger reply sets both the id sent on commit and the name shown in
                // tv_charger.
                case 5:
                    mChargeId=data.getStringExtra("chargeId");
                    mChargeName=data.getStringExtra("chargeName");
                    tv_charger.setText(mChargeName);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 客户来源
     */
    public void setCustomerSource(String list) {
        // The customer-source string is passed as is to TagContainerLayout.setTags.
        TagContainerLayout mTagContainerLayout = (TagContainerLayout) findViewById(R.id.tcl_customer_source);
        mTagContainerLayout.setTags(list);
    }
}
