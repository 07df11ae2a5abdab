/*
 * Shows one contact person of a customer. onCreate reads the customer id, contact id and customer
 * name from the launching intent, binds the views and asks the server for the contact record,
 * which setText copies into the views. onResume asks again, so the record is reloaded on first
 * start and on every return, such as after the edit screen. The delete button posts the same three
 * ids; on success it makes the contact list screen, reached through its static field, clear and
 * reload its rows, then closes. Every request carries the stored crmUserId and a URL-encoded
 * token.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.clue.request.LinkmanDetailCase;
import com.dorrovio.dmptest.bot.mode.clue.request.LinkmandeleteCase;
import com.dorrovio.dmptest.bot.mode.clue.result.LinkmandetailResult;
import com.dorrovio.dmptest.bot.mode.clue.result.TransferCusResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

import org.json.JSONObject;

/*联系人详情*/
public class ContactDetailActivity extends BaseActivity implements View.OnClickListener {
    private SharedPreferences share;
    private TextView mTv_link_name,mTv_area,mTv_company_duty,mTv_mobile_phone,mTv_phone, mTv_weixin, mTv_qq, mTv_email,mTv_update_time,mTv_create_time;
    private TextView mTv_company_adress,mTv_company_name,mTv_sex,mTv_create_person,mTv_editext;
    private Button mBtn_commit;
    private ImageView mIv_back;
    private String mCustomerId,mLinkmanId,mCustomerName;
    /**
     * Set in onCreate so other screens can reach the latest instance of this activity, and cleared
     * when that instance is destroyed.
     */
    public static ContactDetailActivity sContactDetailActivity;
    /**
     * Last contact record from the server. It stays null until the first successful response, and
     * onClick passes it to the edit screen as the "bean" extra.
     */
    private LinkmandetailResult.ResponseBean mBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        sContactDetailActivity = this;
        // The login preferences supply crmUserId for each request; if it is missing, an empty
        // string is sent.
        share = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mCustomerId = getIntent().getStringExtra("mCustomerId");
        mLinkmanId = getIntent().getStringExtra("linkmanId");
        mCustomerName = getIntent().getStringExtra("customerName");
        mTv_editext = (TextView) findViewById(R.id.tv_editext);
        mTv_company_duty = (TextView) findViewById(R.id.tv_company_duty);
        mTv_mobile_phone = (TextView) findViewById(R.id.tv_mobile_phone);
        mTv_link_name = (TextView) findViewById(R.id.tv_link_name);
        mTv_phone = (TextView) findViewById(R.id.tv_phone);
        mTv_weixin = (TextView) findViewById(R.id.tv_weixin);
        mTv_qq = (TextView) findViewById(R.id.tv_qq);
        mTv_email = (TextView) findViewById(R.id.tv_email);
        mTv_area = (TextView) findViewById(R.id.tv_area);
        mTv_company_adress = (TextView) findViewById(R.id.tv_company_adress);
        mTv_company_name = (TextView) findViewById(R.id.tv_company_name);
        // The company name comes from the intent, not from the response, and setText never
        // overwrites it.
        mTv_company_name.setText(mCustomerName);
        mTv_sex = (TextView) findViewById(R.id.tv_sex);
        mTv_create_person = (TextView) findViewById(R.id.tv_create_person);
        mTv_create_time = (TextView) findViewById(R.id.tv_create_time);
        mTv_update_time = (TextView) findViewById(R.id.tv_update_time);
        mBtn_commit = (Button) findViewById(R.id.btn_commit);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mTv_editext.setOnClickListener(this);
        mBtn_commit.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        // onResume runs right after onCreate, so this request and the one in onResume are both
        // sent on the first start.
        getData();
    }

    /**
     * Sends the crmUserId, customer id and contact id as a JSON string. A JSONException from put
     * or an UnsupportedEncodingException from the encoding lands in the catch, which only prints
     * the stack trace, so no request is sent.
     */
    public void getData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("customerId", mCustomerId);
            jsonObject.put("linkmanId", mLinkmanId);
            LinkmanDetailCase linkmanDetailCase = new LinkmanDetailCase(1,
                    URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            linkmanDetailCase.execute(new PureSubscriber<LinkmandetailResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(ContactDetailActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(LinkmandetailResult linkmandetailResult) {
                    // The record is stored before setText runs, because setText reads every field
                    // from mBean.
                    mBean = linkmandetailResult.getResponse();
                    setText();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same JSON body as getData but sends it through the delete request, whose reply is
     * a TransferCusResult.
     */
    public void deletelinkman() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("customerId", mCustomerId);
            jsonObject.put("linkmanId", mLinkmanId);
            LinkmandeleteCase linkmandeleteCase = new LinkmandeleteCase(1,
                    URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            linkmandeleteCase.execute(new PureSubscriber<TransferCusResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(ContactDetailActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(TransferCusResult transferCusResult) {
                    // A reply that arrives but has a false status counts as a failed delete: the
                    // error code from the reply is shown and this screen stays open.
                    if (transferCusResult.isStatus()){
                        ToastUtils.showShort(ContactDetailActivity.this,"删除成功");
                        // Clearing the list's collected rows before calling getData(1) keeps the
                        // old rows, including the deleted contact, out of the reloaded list.
                        ContactListActivity.sContactListActivity.mTotalList.clear();
                        ContactListActivity.sContactListActivity.getData(1);
                        finish();
                    }else{
                        ToastUtils.showShort(ContactDetailActivity.this,transferCusResult.getErrorcode());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the fields of mBean into the views. It runs only from getData's success callback,
     * after mBean has been set.
     */
    public void setText(){
        mTv_company_duty.setText(mBean.getDuties());
        mTv_mobile_phone.setText(mBean.getPhone());
        mTv_phone.setText(mBean.getTelephone());
        mTv_weixin.setText(mBean.getWeChat());
        mTv_qq.setText(mBean.getQq());
        mTv_email.setText(mBean.getEmail());
        mTv_company_adress.setText(mBean.getAddress());
        //性别：0：男 1：女
        if (!IsEmpty.string(mBean.getGender())){
            if (mBean.getGender().equals("0")){
                mTv_sex.setText("男");
            }else if(mBean.getGender().equals("1")){
                mTv_sex.setText("女");
            }else{
                mTv_sex.setText("");
            }
        }
        mTv_link_name.setText(mBean.getLinkman());
        mTv_create_person.setText(mBean.getCreateUser());
        mTv_create_time.setText(mBean.getCreateTime());
        mTv_update_time.setText(mBean.getUpdateTime());
    }
    @Override
    public void onClick(View v) {
        // Only the edit text, the delete button and the back icon are given this listener in
        // onCreate.
        switch (v.getId()) {
            case R.id.tv_editext:
                Intent intent = new Intent(ContactDetailActivity.this, EditContactActivity.class);
                // If the record has not arrived yet, mBean is still null and the edit screen gets
                // no bean.
                intent.putExtra("bean", mBean);
                intent.putExtra("mCustomerId", mCustomerId);
                intent.putExtra("customerName",mCustomerName);
                startActivity(intent);
                break;
            case R.id.btn_commit:
                deletelinkman();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the views with any changes made on the edit screen.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only when it still points to this instance. A newer instance
        // whose onCreate has already replaced it keeps its reference when an older one is
        // destroyed.
        if (sContactDetailActivity == this) {
            sContactDetailActivity = null;
        }
    }
}
