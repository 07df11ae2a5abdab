/*
 * Collects a crowd name and builds a JSON body from the site id in the logininfo preferences, the
 * name and the crowd type, then posts it through the shared static addCrowd. The type is kept in
 * the protected field mCrowdType, so a subclass can change it after super.onCreate has run.
 * AddWifiCorwdActivity calls addCrowd directly with a body of its own.
 */
package com.dorrovio.dmptest.bot.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.AddCrowdCase;
import com.dorrovio.dmptest.bot.mode.customer.result.CreatetaskResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Adds a store-visit crowd (crowdType "2") by its name. AddAdvertisingCrowd reuses it for ad-click
 * crowds.
 */
public class AddCorwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read only when the commit button is pressed, so a subclass may overwrite it anywhere in its
     * onCreate after super.onCreate.
     */
    protected String mCrowdType = "2";
    protected TextView mTv_title;
    private EditText mEt_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_crowd);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mEt_name = (EditText) findViewById(R.id.et_name);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                // The name is trimmed before the emptiness check and again when it is put in the
                // body, so a name of only spaces is refused and never sent.
                if (IsEmpty.string(mEt_name.getText().toString().trim())) {
                    ToastUtils.showShort(this, "人群名称不能为空");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // When no siteid is stored, it is sent as an empty string rather than left
                        // out.
                        jsonObject.put("siteId", getSharedPreferences("logininfo", MODE_PRIVATE).getString("siteid", ""));
                        jsonObject.put("name", mEt_name.getText().toString().trim());
                        jsonObject.put("crowdType", mCrowdType);
                        addCrowd(this, jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Sends the new crowd; on success the screen closes and the picker reloads in its onResume.
     */
    static void addCrowd(final BaseActivity activity, JSONObject jsonObject) throws Exception {
        // The token is URL-encoded as UTF-8 before it goes into the request. An encoding failure
        // throws out of addCrowd to the caller's catch block, before any request is made.
        new AddCrowdCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<CreatetaskResult>() {
            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(activity, "请求失败");
            }

            @Override
            public void onSuccess(CreatetaskResult data) {
                // PureSubscriber treats a parsed reply with status false as a success. The
                // server's own message is shown, and the screen stays open for another try.
                if (data.isStatus()) {
                    ToastUtils.showShort(activity, "创建成功");
                    activity.finish();
                } else {
                    ToastUtils.showShort(activity, data.getErrormsg());
                }
            }
        });
    }
}
