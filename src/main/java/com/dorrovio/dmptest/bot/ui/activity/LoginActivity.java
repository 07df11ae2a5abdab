/*
 * Signs the user in and opens the home page. onCreate fills both fields from the "logininfo"
 * preferences, and the login button checks that neither field is empty before sending them as JSON
 * through LoginCase. A reply with a true status writes the credentials, the user's ids, site id,
 * agent flag and token into the same preferences, hands the token to Token, and replaces this
 * screen with HomePageActivity. A failed request or a false status only shows a toast and leaves
 * the user here.
 */
package com.dorrovio.dmptest.bot.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.login.LoginCase;
import com.dorrovio.dmptest.bot.mode.login.LoginResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import org.json.JSONObject;

/**
 * 登录: the launcher. E-mail and password are remembered in "logininfo"; a good login stores what
 * the other screens read there and opens the home page.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEd_email;
    private EditText mEd_password;
    private Button mBt_login;
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Other screens read "siteid" from this same preference file, so the name must match
        // theirs.
        share = getSharedPreferences("logininfo", MODE_PRIVATE);
        mEd_email = (EditText) findViewById(R.id.ed_email);
        mEd_password = (EditText) findViewById(R.id.ed_password);
        mBt_login = (Button) findViewById(R.id.bt_login);
        // The empty defaults leave both fields blank before the first successful login.
        mEd_email.setText(share.getString("email", ""));
        mEd_password.setText(share.getString("password", ""));
        mBt_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // Only the e-mail is trimmed; the password is sent exactly as typed, including any
                // leading or trailing spaces.
                String email = mEd_email.getText().toString().trim();
                String password = mEd_password.getText().toString();
                // IsEmpty.string treats null and "" as empty. An e-mail of only spaces becomes ""
                // after trimming, so it is refused here as well.
                if (IsEmpty.string(email) || IsEmpty.string(password)) {
                    ToastUtils.showShort(this, "请输入邮箱和密码");
                    return;
                }
                login(email, password);
                break;
        }
    }

    public void login(final String email, final String password) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            jsonObject.put("password", password);
            // The second argument is "" where the other requests pass the URL-encoded token,
            // because no token exists before this call succeeds.
            new LoginCase(1, "", jsonObject.toString()).execute(new PureSubscriber<LoginResult>() {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(LoginActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(LoginResult data) {
                    if (!data.isStatus()) {
                        ToastUtils.showShort(LoginActivity.this, data.getErrormsg());
                        return;
                    }
                    LoginResult.ResponseBean user = data.getResponse();
                    // commit writes synchronously, so every value is stored before the next screen
                    // starts.
                    share.edit()
                            .putString("email", email)
                            .putString("password", password)
                            .putString("crmUserId", user.getCrmUserId())
                            .putString("siteid", user.getSiteid())
                            .putString("tencentid", user.getTencentid())
                            .putBoolean("isCrmAgent", user.isCrmAgent())
                            .putString("token", user.getToken())
                            .commit();
                    // The fragments read this value back through Token.gettoken for their
                    // requests.
                    Token.settoken(user.getToken());
                    startActivity(new Intent(LoginActivity.this, HomePageActivity.class));
                    // Finishing removes the login screen, so Back from the home page does not
                    // return here.
                    finish();
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building the JSON or starting the request land here,
            // and they are just logged.
            e.printStackTrace();
        }
    }
}
