/*
 * Reads the contact record from the "bean" extra, fills the form from it, and after a check of the
 * three starred fields sends the edited values through LinkmanUpdateCase. The request carries the
 * record's linkmanId, the "mCustomerId" extra and the crmUserId from the "logininfo" preferences.
 * The sex field is a TextView that Pop_choose_sex fills through the static sEditContactActivity
 * handle, and update() turns its text back into gender 0 or 1. On a true status the contact list
 * is cleared and refetched from page 1 and the form closes; a false status shows the server's
 * error message and leaves the form open.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.clue.request.LinkmanUpdateCase;
import com.dorrovio.dmptest.bot.mode.clue.result.LinkmandetailResult;
import com.dorrovio.dmptest.bot.mode.clue.result.TransferCusResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Edits one contact: the add form prefilled from the detail record in extra "bean", posted through
 * LinkmanUpdateCase; on success the contact list reloads (the detail reloads itself on resume).
 */
public class EditContactActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned only after the bean check passes; Pop_choose_sex with flag 1 writes the chosen sex
     * into mTv_sex through it.
     */
    public static EditContactActivity sEditContactActivity;
    /**
     * Public so that Pop_choose_sex can set the chosen text directly.
     */
    public TextView mTv_sex;
    private EditText mEd_link_name, mEd_company_duty, mEd_mobilephone, mEd_phone, mEd_we_chat, mEd_qq, mEd_email, mTv_company_adress;
    /**
     * The record being edited; it supplies the initial field values and the linkmanId sent in
     * update().
     */
    private LinkmandetailResult.ResponseBean mBean;
    /**
     * Sent as customerId; if the extra is absent it is null, and JSONObject.put drops the key.
     */
    private String mCustomerId;
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        // getSerializableExtra returns null when the extra is missing, which the check below
        // handles.
        mBean = (LinkmandetailResult.ResponseBean) getIntent().getSerializableExtra("bean");
        if (mBean == null) {
            // Opened before the detail had loaded: nothing to edit.
            finish();
            return;
        }
        sEditContactActivity = this;
        // Mode 0 is private; crmUserId is read from these preferences on every update.
        share = getSharedPreferences("logininfo", 0);
        mCustomerId = getIntent().getStringExtra("mCustomerId");
        ((TextView) findViewById(R.id.tv_title)).setText("编辑联系人");
        ((TextView) findViewById(R.id.tv_company_name)).setText(getIntent().getStringExtra("customerName"));
        mEd_link_name = (EditText) findViewById(R.id.ed_link_name);
        mEd_company_duty = (EditText) findViewById(R.id.ed_company_duty);
        mEd_mobilephone = (EditText) findViewById(R.id.ed_mobilephone);
        mEd_phone = (EditText) findViewById(R.id.ed_phone);
        mEd_we_chat = (EditText) findViewById(R.id.ed_we_chat);
        mEd_qq = (EditText) findViewById(R.id.ed_qq);
        mEd_email = (EditText) findViewById(R.id.ed_email);
        mTv_company_adress = (EditText) findViewById(R.id.tv_company_adress);
        mTv_sex = (TextView) findViewById(R.id.tv_sex);
        mEd_link_name.setText(mBean.getLinkman());
        mEd_company_duty.setText(mBean.getDuties());
        mEd_mobilephone.setText(mBean.getPhone());
        mEd_phone.setText(mBean.getTelephone());
        mEd_we_chat.setText(mBean.getWeChat());
        mEd_qq.setText(mBean.getQq());
        mEd_email.setText(mBean.getEmail());
        mTv_company_adress.setText(mBean.getAddress());
        // Gender "0" shows 男 and "1" shows 女; any other value leaves the layout's default text,
        // and update() then sends no gender.
        if ("0".equals(mBean.getGender())) {
            mTv_sex.setText("男");
        } else if ("1".equals(mBean.getGender())) {
            mTv_sex.setText("女");
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        mTv_sex.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Only name, duty and mobile phone are required; every other field is sent as
                // typed, even when empty.
                if (IsEmpty.string(mEd_link_name.getText().toString()) ||
                        IsEmpty.string(mEd_company_duty.getText().toString()) ||
                        IsEmpty.string(mEd_mobilephone.getText().toString())) {
                    ToastUtils.showShort(this, "请将带星号的填写完整");
                } else {
                    update();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sex:
                // Dims the window to alpha 0.7 while the popup is open; the dismiss listener below
                // brings it back to 1.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                // Flag 1 makes the popup write its choice into this activity's mTv_sex rather than
                // the add form's.
                Pop_choose_sex pop = new Pop_choose_sex(this, null, 1);
                pop.showAtLocation((View) findViewById(R.id.linearLayout), Gravity.BOTTOM, 0, 0);
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs on any dismissal, including the one Pop_choose_sex makes after a
                        // choice, so the dimming never stays.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
        }
    }

    public void update() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("customerId", mCustomerId);
            // The original record's id tells the server which contact the new values replace.
            jsonObject.put("linkmanId", mBean.getLinkmanId());
            jsonObject.put("linkman", mEd_link_name.getText().toString());
            jsonObject.put("duties", mEd_company_duty.getText().toString());
            jsonObject.put("phone", mEd_mobilephone.getText().toString());
            jsonObject.put("telephone", mEd_phone.getText().toString());
            jsonObject.put("weChat", mEd_we_chat.getText().toString());
            jsonObject.put("qq", mEd_qq.getText().toString());
            jsonObject.put("email", mEd_email.getText().toString());
            jsonObject.put("address", mTv_company_adress.getText().toString());
            // The two checks are exclusive; if the text is neither label, no gender key is sent.
            if ("男".equals(mTv_sex.getText().toString())) {
                jsonObject.put("gender", 0);
            }
            if ("女".equals(mTv_sex.getText().toString())) {
                jsonObject.put("gender", 1);
            }
            new LinkmanUpdateCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString())
                    .execute(new PureSubscriber<TransferCusResult>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            ToastUtils.showShort(EditContactActivity.this, "网络请求失败");
                        }

                        @Override
                        public void onSuccess(TransferCusResult data) {
                            if (data.isStatus()) {
                                ToastUtils.showShort(EditContactActivity.this, "修改成功");
                                // Cleared before getData(1) so page 1 replaces the old rows
                                // instead of being appended to them.
                                ContactListActivity.sContactListActivity.mTotalList.clear();
                                ContactListActivity.sContactListActivity.getData(1);
                                // Finishes only on a true status; on failure or a false status the
                                // form stays for another try.
                                finish();
                            } else {
                                ToastUtils.showShort(EditContactActivity.this, data.getErrormsg());
                            }
                        }
                    });
        } catch (Exception e) {
            // A JSON or encoding exception is printed, and no request is sent.
            e.printStackTrace();
        }
    }
}
