/*
 * Shows one inbox message. onCreate binds three text views and the back icon, then passes the
 * intent's "messageId" to getDetail. getDetail posts that id with the stored crmUserId to the
 * message detail endpoint. A reply with status true fills in the type, the receiving time and the
 * text; status false shows the server's errormsg, and a failed request shows a fixed toast.
 * Nothing is kept between launches, so each opening fetches the message again.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.MessageDetailCase;
import com.dorrovio.dmptest.bot.mode.customer.result.MessageDetailResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * One message of the inbox (extra "messageId"). Loading it makes the server mark it read, so the
 * inbox counts change when the user goes back.
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These three views stay empty until onSuccess writes the reply into them.
     */
    private TextView mTv_type;
    private TextView mTv_time;
    private TextView mTv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        mTv_type = (TextView) findViewById(R.id.tv_message_type);
        mTv_time = (TextView) findViewById(R.id.tv_message_time);
        mTv_content = (TextView) findViewById(R.id.tv_message_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // A missing extra gives null, and org.json's put removes a key whose value is null, so the
        // request then carries no messageId.
        getDetail(getIntent().getStringExtra("messageId"));
    }

    public void getDetail(String messageId) {
        try {
            // A crmUserId that was never stored in "logininfo" is sent as the empty string.
            SharedPreferences share = getSharedPreferences("logininfo", MODE_PRIVATE);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("messageId", messageId);
            // agentid is always 1. URLEncoder.encode declares UnsupportedEncodingException, which
            // the catch below takes along with JSONException; it only prints the trace, so the
            // screen stays blank.
            new MessageDetailCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<MessageDetailResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(MessageDetailActivity.this, "加载失败");
                }

                @Override
                public void onSuccess(MessageDetailResult data) {
                    // A reply that arrives but has status false still counts as a success here, so
                    // the error text comes from the server.
                    if (data.isStatus()) {
                        mTv_type.setText(data.getResponse().getMessageType());
                        mTv_time.setText(data.getResponse().getReceivingTime());
                        mTv_content.setText(data.getResponse().getMessage());
                    } else {
                        ToastUtils.showShort(MessageDetailActivity.this, data.getErrormsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // iv_back is the only view registered with this listener.
                finish();
                break;
        }
    }
}
