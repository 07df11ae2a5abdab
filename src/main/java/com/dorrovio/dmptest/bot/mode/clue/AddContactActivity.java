/*
 * Collects a new contact for a customer and sends it to the server. The customer id and name
 * arrive in the launching Intent. onCreate binds the views and listeners, and onClick routes taps
 * to submit, back or the gender popup. On submit the three starred fields are checked, and
 * AddLinkMan builds the JSON payload from the current view text and sends it through
 * LinkmanAddCase. When the reply has a true status, the list held by
 * ContactListActivity.sContactListActivity is cleared and page 1 is reloaded before this screen
 * closes, so that activity must already exist.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.clue.request.LinkmanAddCase;
import com.dorrovio.dmptest.bot.mode.clue.result.ChangeToClewResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

import org.json.JSONObject;

public class AddContactActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIv_back;
    /**
     * Left public, together with the static instance below, so other classes can reach these text
     * views on the current screen.
     */
    public TextView mTv_company_name, mTv_area, mTv_sex;
    private EditText mTv_company_adress, mEd_link_name, mEd_company_duty, mEd_mobilephone, mEd_phone, mEd_we_chat, mEd_qq, mEd_email;
    private Button mBtn_commit;
    private int screenHeight = 0;//屏幕高度
    private String mCustomerId;
    private SharedPreferences share;
    private String mCustomerName;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static AddContactActivity sAddContactActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        sAddContactActivity=this;
        // Mode 0 is MODE_PRIVATE. The crmUserId sent with each new contact is read from this
        // store.
        share = getSharedPreferences("logininfo", 0);
        mCustomerId=getIntent().getStringExtra("mCustomerId");
        mCustomerName=getIntent().getStringExtra("customerName");
        mIv_back=(ImageView)findViewById(R.id.iv_back);
        mTv_company_name=(TextView)findViewById(R.id.tv_company_name);
        mEd_link_name=(EditText)findViewById(R.id.ed_link_name);
        mEd_company_duty=(EditText)findViewById(R.id.ed_company_duty);
        mEd_mobilephone=(EditText)findViewById(R.id.ed_mobilephone);
        mEd_phone=(EditText)findViewById(R.id.ed_phone);
        mEd_we_chat=(EditText)findViewById(R.id.ed_we_chat);
        mEd_qq=(EditText)findViewById(R.id.ed_qq);
        mEd_email=(EditText)findViewById(R.id.ed_email);
        mTv_company_adress=(EditText)findViewById(R.id.tv_company_adress);
        mTv_area=(TextView)findViewById(R.id.tv_area);
        mTv_sex=(TextView)findViewById(R.id.tv_sex);
        mBtn_commit=(Button)findViewById(R.id.btn_commit);
        mTv_company_name.setText(mCustomerName);
        setOnclick();
    }

    /**
     * 设置点击事件
     */
    public void setOnclick() {
        mIv_back.setOnClickListener(this);
        mBtn_commit.setOnClickListener(this);
        mTv_sex.setOnClickListener(this);
        mTv_area.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Contact name, duty and mobile phone are the required fields. If any one is
                // empty, a toast is shown and nothing is sent.
                if (IsEmpty.string(mEd_link_name.getText().toString())||
                        IsEmpty.string(mEd_company_duty.getText().toString())||
                        IsEmpty.string(mEd_mobilephone.getText().toString())){
                    ToastUtils.showShort(this,"请将带星号的填写完整");
                }else {
                    AddLinkMan();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sex:
                // Dims the window to 70% opacity while the gender popup is open. The dismiss
                // listener below puts it back to full opacity.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                getWindow().setAttributes(lp);
                Pop_choose_sex pop = new Pop_choose_sex(AddContactActivity.this, null, 0);
                // 显示窗口
                pop.showAtLocation((View) findViewById(R.id.linearLayout), Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
        }
    }
    public void AddLinkMan(){
        try{
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("crmUserId",share.getString("crmUserId",""));
            jsonObject.put("customerId",mCustomerId);
            jsonObject.put("linkman",mEd_link_name.getText().toString());
            jsonObject.put("duties",mEd_company_duty.getText().toString());
            jsonObject.put("phone",mEd_mobilephone.getText().toString());
            jsonObject.put("telephone",mEd_phone.getText().toString());
            jsonObject.put("weChat",mEd_we_chat.getText().toString());
            jsonObject.put("qq",mEd_qq.getText().toString());
            jsonObject.put("email",mEd_email.getText().toString());
            jsonObject.put("address",mTv_company_adress.getText().toString());
            // Gender is 0 for the male label and 1 for the female label. Any other text in the
            // view leaves the key out of the payload entirely.
            if ("男".equals(mTv_sex.getText().toString())) {
                jsonObject.put("gender", 0);
            }
            if ("女".equals(mTv_sex.getText().toString())) {
                jsonObject.put("gender", 1);
            }
            // Every request built in these activities passes 1 as the first argument. The token is
            // URL-encoded as UTF-8 before it is handed over, and the form travels as a single JSON
            // string.
            LinkmanAddCase linkmanCase=new LinkmanAddCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"),jsonObject.toString());
            linkmanCase.execute(new PureSubscriber<ChangeToClewResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(AddContactActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(ChangeToClewResult data) {
                    // A reply can arrive with status false. In that case its error message is
                    // shown and the form stays open so the user can correct it.
                    if (data.isStatus()){
                        ToastUtils.showShort(AddContactActivity.this,"添加成功");
                        // Empties that list's mTotalList and asks it for page 1 again, then closes
                        // this form.
                        ContactListActivity.sContactListActivity.mTotalList.clear();
                        ContactListActivity.sContactListActivity.getData(1);
                        AddContactActivity.this.finish();
                    }else {
                        ToastUtils.showShort(AddContactActivity.this,data.getErrormsg());
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
