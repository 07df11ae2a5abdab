/*
 * Edits an existing lead. initview fills the form from a serialized CrmDetailResult.ResponseBean
 * passed as the "list" extra. The type, follow-state and owner rows each open ChooseCrmtype for a
 * choice, and onActivityResult writes the returned id and label back into the matching field and
 * view, keyed by request code. crmupdate posts the name, note, owner and any known ids as JSON
 * through CrmUpdateCase. On success it reloads page 1 of ClueActivity.mClueActivity with that
 * screen's current filters, then closes.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.ChooseCrmtype;
import com.dorrovio.dmptest.bot.mode.customer.CrmUpdateCase;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmDetailResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.MyActivityManager;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ClueUpdateActivity extends BaseActivity implements View.OnClickListener {
    //线索信息
    private TextView tv_mark;//跟进状态
    private TextView tv_type;//客户类型
    private EditText tv_user;//客户名称
    private TextView tv_charger;//负责人
    private EditText tv_desc;//备注
    private TextView tv_call;//是否拨打
    private TextView tv_num;//跟踪次数
    //筛选跟进状态
    private String mChargeId, mFollowState, mCustType, mChargeName;
    private String mCustTypeId, mFollowStateId;//跟进状态和客户类型Id
    private String mPosition;
    private int Flag;
    private SharedPreferences share;
    private CrmDetailResult.ResponseBean mCrmDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_update);
        MyActivityManager.add(this);
        share = getSharedPreferences("logininfo", 0);
        mPosition = getIntent().getStringExtra("mPosition");
        initview();
    }

    public void initview() {
        // Every view and id below is read from this bean, so the launching Intent must carry it
        // under "list".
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
        mCustTypeId = mCrmDetailList.getCustTypeId();
        mFollowStateId = mCrmDetailList.getFollowStateId();
        mChargeId = mCrmDetailList.getChargerId();
        if (mCrmDetailList.isOverDial()) {
            tv_call.setText("已拨打");
        } else {
            tv_call.setText("未拨打");
        }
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
            // Each picker gets a Flag string equal to its request code (type 2, follow state 1,
            // owner 5), plus the current id under a key named for that field. onActivityResult
            // depends on these same codes.
            case R.id.rl_type:
                Intent intent = new Intent(ClueUpdateActivity.this, ChooseCrmtype.class);
                intent.putExtra("mCustTypeId", mCustTypeId);
                intent.putExtra("Flag", "2");
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_mark:
                Intent intent1 = new Intent(ClueUpdateActivity.this, ChooseCrmtype.class);
                intent1.putExtra("mFollowStateId", mFollowStateId);
                intent1.putExtra("Flag", "1");
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_charger:
                Intent intent2 = new Intent(ClueUpdateActivity.this, ChooseCrmtype.class);
                intent2.putExtra("mChargeId", mChargeId);
                intent2.putExtra("Flag", "5");
                startActivityForResult(intent2, 5);
                break;
        }
    }

    public void crmupdate() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The user and customer ids are sent as numbers. If either string is not numeric,
            // Integer.valueOf throws, the catch at the end only prints the trace, and no update is
            // sent.
            jsonObject.put("crmUserId", Integer.valueOf(share.getString("crmUserId", "")));
            jsonObject.put("customerId", Integer.valueOf(mCrmDetailList.getCustomerId()));
            jsonObject.put("customerName", tv_user.getText().toString());
            jsonObject.put("description", tv_desc.getText().toString());
            // chargerId stays a string and type is always 0, unlike the numeric ids around them.
            jsonObject.put("chargerId", mChargeId);
            jsonObject.put("type", 0);
            // Type and follow state are sent only when an id is known. An empty id leaves the key
            // out instead of reaching the integer parse.
            if (!IsEmpty.string(mCustTypeId)) {
                jsonObject.put("custTypeId", Integer.valueOf(mCustTypeId));
            }
            if (!IsEmpty.string(mFollowStateId)) {
                jsonObject.put("followStateId", Integer.valueOf(mFollowStateId));
            }
            CrmUpdateCase crmUpdateCase = new CrmUpdateCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            // The reply is not read here, so any call that reaches onSuccess is treated as saved.
            crmUpdateCase.execute(new PureSubscriber() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(ClueUpdateActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(Object data) {
                    ClueActivity.mClueActivity.mTotalList.clear();
                    // Empties that screen's rows, then requests page 1 with the filters it
                    // currently holds (dial state, type, follow state, origin).
                    // ClueActivity.mClueActivity must be set for this to run.
                    ClueActivity.mClueActivity.getCustom(ClueActivity.mClueActivity.mOverDial, 1, ClueActivity.mClueActivity.custTypeId, ClueActivity.mClueActivity.followStateId, ClueActivity.mClueActivity.custOriginId, "");
                    ClueUpdateActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the picker closes without returning data, leaves the current
        // values unchanged. Only the presence of data decides, not resultCode.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    mFollowStateId = data.getStringExtra("followStateId");
                    mFollowState = data.getStringExtra("followState");
                    tv_mark.setText(mFollowState);
                    break;
                case 2:
                    mCustTypeId = data.getStringExtra("custTypeId");
                    mCustType = data.getStringExtra("custType");
                    tv_type.setText(mCustType);
                    break;
                case 5:
                    mChargeId = data.getStringExtra("chargeId");
                    mChargeName = data.getStringExtra("chargeName");
                    tv_charger.setText(mChargeName);
                    break;
            }
        }
    }

    /**
     * A single String is passed to the tag container's varargs setter, so the whole origin text
     * appears as one tag.
     */
    public void setCustomerSource(String list) {
        TagContainerLayout mTagContainerLayout = (TagContainerLayout) findViewById(R.id.tcl_customer_source);
        mTagContainerLayout.setTags(list);
    }
}
