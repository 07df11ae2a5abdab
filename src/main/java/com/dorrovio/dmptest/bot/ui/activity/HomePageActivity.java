/*
 * Opens the logininfo preferences, attaches one click handler to every entry id in a loop, and
 * loads the home data with HomeCase, keyed by crmUserId. A successful reply sets the user name and
 * unread count. While consent is false, it also shows the PopNotivce notice unless one is already
 * on screen. Each entry either starts another screen, swaps a fragment into fl_container, or opens
 * a pop-up window.
 */
package com.dorrovio.dmptest.bot.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.acount.FinancialActivity;
import com.dorrovio.dmptest.bot.mode.clue.ClueActivity;
import com.dorrovio.dmptest.bot.mode.clue.CusActivity;
import com.dorrovio.dmptest.bot.mode.clue.FindClueActivity;
import com.dorrovio.dmptest.bot.mode.clue.PopNotivce;
import com.dorrovio.dmptest.bot.mode.customer.CallTotalActivity;
import com.dorrovio.dmptest.bot.mode.customer.ChooseCrmMarkActivity;
import com.dorrovio.dmptest.bot.mode.customer.MessageActivity;
import com.dorrovio.dmptest.bot.mode.customer.PutPhonePopWindow;
import com.dorrovio.dmptest.bot.mode.customer.conversion.CreatePopWindow;
import com.dorrovio.dmptest.bot.mode.login.HomeCase;
import com.dorrovio.dmptest.bot.mode.login.HomeResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.fragment.SMSFragment;
import com.dorrovio.dmptest.bot.ui.fragment.WIFIADFragment;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 首页: the hub. Shows the signed-in user's home data, the consent notice while it is not agreed,
 * and one entry for each top-level screen.
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the newest instance in onCreate, so it refers to the most recently created home
     * screen.
     */
    public static HomePageActivity activity;
    /**
     * Request codes compared in onActivityResult; only results with these codes are acted on.
     */
    private static final int REQUEST_MESSAGE = 10;
    private static final int REQUEST_PHONE = 543;
    /**
     * The logininfo preferences, opened once in onCreate and read for crmUserId and email and by
     * the account pop-up.
     */
    private SharedPreferences share;
    private TextView mTv_name;
    private TextView mTv_unread;
    private TextView mTv_phone;
    private PopNotivce mPopNotivce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        activity = this;
        share = getSharedPreferences("logininfo", MODE_PRIVATE);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_unread = (TextView) findViewById(R.id.tv_unread);
        mTv_phone = (TextView) findViewById(R.id.tv_phone);
        // Every id here gets this activity as its click listener. An id added here also needs a
        // case in onClick, or taps on it do nothing.
        int[] entries = {R.id.tv_clue, R.id.tv_cus, R.id.tv_find_clue, R.id.tv_call_total, R.id.tv_message,
                R.id.tv_sms, R.id.tv_wifi_ad, R.id.tv_conversion, R.id.tv_visitors, R.id.tv_financial,
                R.id.tv_unlock, R.id.tv_crm_mark, R.id.tv_account};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
        getData();
    }

    public void getData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // If no crmUserId is stored, it is sent as an empty string.
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            new HomeCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<HomeResult>() {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(HomePageActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(HomeResult data) {
                    // A false status shows the server's message and leaves the name, the unread
                    // count and the notice as they were.
                    if (!data.isStatus()) {
                        ToastUtils.showShort(HomePageActivity.this, data.getErrormsg());
                        return;
                    }
                    mTv_name.setText(data.getResponse().getName());
                    mTv_unread.setText("未读消息（" + data.getResponse().getUnread() + "）");
                    // A new notice is built only when consent is false and no earlier notice is
                    // still showing, so repeated reloads, such as after the message screen, do not
                    // stack notices.
                    if (!data.getResponse().isConsent() && (mPopNotivce == null || !mPopNotivce.isShowing())) {
                        mPopNotivce = new PopNotivce(HomePageActivity.this, share.getString("email", ""));
                        // Placed at the centre of the screen, with mTv_name as the anchor view.
                        mPopNotivce.showAtLocation(mTv_name, Gravity.CENTER, 0, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clue:
                startActivity(new Intent(this, ClueActivity.class));
                break;
            case R.id.tv_cus:
                startActivity(new Intent(this, CusActivity.class));
                break;
            case R.id.tv_find_clue:
                startActivity(new Intent(this, FindClueActivity.class));
                break;
            case R.id.tv_call_total:
                startActivity(new Intent(this, CallTotalActivity.class));
                break;
            case R.id.tv_message:
                startActivityForResult(new Intent(this, MessageActivity.class), REQUEST_MESSAGE);
                break;
            case R.id.tv_sms:
                showFragment(new SMSFragment());
                break;
            case R.id.tv_wifi_ad:
                showFragment(new WIFIADFragment());
                break;
            case R.id.tv_conversion:
                new CreatePopWindow(this).showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_visitors:
                startActivity(new Intent(this, VisitorsActivity.class));
                break;
            case R.id.tv_financial:
                startActivity(new Intent(this, FinancialActivity.class));
                break;
            case R.id.tv_unlock:
                startActivity(new Intent(this, UnlockPlatformActivity.class));
                break;
            case R.id.tv_crm_mark:
                startActivity(new Intent(this, ChooseCrmMarkActivity.class));
                break;
            case R.id.tv_account:
                new PutPhonePopWindow(this, share).showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes any fragment already in fl_container, so switching between the SMS and
        // WiFi ad entries keeps only one fragment there. The transaction is not added to the back
        // stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls the superclass first, so that fragments that started activities for results still
        // receive them.
        super.onActivityResult(requestCode, resultCode, data);
        // The message screen may have marked messages read, whichever way it was left.
        if (requestCode == REQUEST_MESSAGE) {
            getData();
        }
        // The phone result is read only when an intent came back. A cancelled editor returns no
        // data, so the displayed number stays as it was.
        if (requestCode == REQUEST_PHONE && data != null) {
            mTv_phone.setText(data.getStringExtra("phoneNM"));
        }
    }
}
