/*
 * Shows one customer record, fetched by the mCustomerId extra, and a preview of its first three
 * contacts. onResume calls getDetail and getContacts, so both reload each time the screen comes
 * back to the front. getDetail stores the reply's response in the public mCrmDetailList before
 * filling the text views. The 更多 button opens TransfercusPop only once that field is set. The
 * contacts header and every contact row open ContactListActivity for the full list. The instance
 * is also stored in the static mClueDetailActivity and registered with MyActivityManager.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.clue.adapter.ContactAdapter;
import com.dorrovio.dmptest.bot.mode.clue.request.LinkmanlistCase;
import com.dorrovio.dmptest.bot.mode.clue.result.LinkmalistResult;
import com.dorrovio.dmptest.bot.mode.customer.CrmDetailCase;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmDetailResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.MyActivityManager;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Detail of one clue with a preview of its contacts. "更多" opens TransfercusPop (edit, convert to
 * customer), which reads the loaded record from the static instance. Reloaded on every resume.
 */
public class ClueDetailActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {
    /**
     * Assigned in onCreate to the instance being created, so it refers to the most recent one.
     */
    public static ClueDetailActivity mClueDetailActivity;
    /**
     * Null until the first getDetail reply with a true status; each later successful reload
     * replaces it.
     */
    public CrmDetailResult.ResponseBean mCrmDetailList;
    /**
     * Read from the position extra and kept only as a public string; nothing in this screen uses
     * it.
     */
    public String mPosition;
    public String mCustomerId;
    private TextView tv_user, tv_type, tv_mark, tv_origin, tv_charger, tv_call, tv_num, tv_desc;
    private ArrayList<LinkmalistResult.ResponseBean.DataBean> mLinkList = new ArrayList<>();
    private ContactAdapter mContactAdapter;
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_detail);
        mClueDetailActivity = this;
        MyActivityManager.add(this);
        // The logininfo preferences file, opened in private mode (0), supplies the crmUserId sent
        // with every request.
        share = getSharedPreferences("logininfo", 0);
        mCustomerId = getIntent().getStringExtra("mCustomerId");
        mPosition = getIntent().getStringExtra("position");
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        tv_origin = (TextView) findViewById(R.id.tv_origin);
        tv_charger = (TextView) findViewById(R.id.tv_charger);
        tv_call = (TextView) findViewById(R.id.tv_call);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_contact);
        mContactAdapter = new ContactAdapter(this, mLinkList);
        // Contact rows report their taps here.
        mContactAdapter.setItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mContactAdapter);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        findViewById(R.id.tv_contacts).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is loaded in onCreate, so the first load also happens here; every return from
        // another screen repeats both requests.
        getDetail();
        getContacts();
    }

    public void getDetail() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("customerId", mCustomerId);
            new CrmDetailCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString())
                    .execute(new PureSubscriber<CrmDetailResult>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            ToastUtils.showShort(ClueDetailActivity.this, "网络请求失败");
                        }

                        @Override
                        public void onSuccess(CrmDetailResult data) {
                            // With a false status only the message is shown, and mCrmDetailList
                            // keeps its earlier value, which may still be null.
                            if (!data.isStatus()) {
                                ToastUtils.showShort(ClueDetailActivity.this, data.getErrormsg());
                                return;
                            }
                            mCrmDetailList = data.getResponse();
                            tv_user.setText(mCrmDetailList.getCustomerName());
                            tv_type.setText(mCrmDetailList.getCustType());
                            tv_mark.setText(mCrmDetailList.getFollowState());
                            tv_origin.setText(mCrmDetailList.getCustOrigin());
                            tv_charger.setText(mCrmDetailList.getCharger());
                            // A true overDial shows 已拨打; false shows 未拨打.
                            tv_call.setText(mCrmDetailList.isOverDial() ? "已拨打" : "未拨打");
                            tv_num.setText(mCrmDetailList.getFollowNum());
                            tv_desc.setText(mCrmDetailList.getDescription());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The first three contacts, as a preview. */
    public void getContacts() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("customerId", mCustomerId);
            jsonObject.put("page", 1);
            // row 3 limits the preview to the first three contacts; ContactListActivity asks for
            // 10 per page.
            jsonObject.put("row", 3);
            new LinkmanlistCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString())
                    .execute(new PureSubscriber<LinkmalistResult>() {
                        // A failed contact request is ignored and the earlier preview stays on
                        // screen.
                        @Override
                        public void onFailure(Throwable throwable) {
                        }

                        @Override
                        public void onSuccess(LinkmalistResult data) {
                            if (data.getResponse() != null) {
                                // Cleared before adding because this runs on every resume;
                                // appending would repeat the same contacts each time.
                                mLinkList.clear();
                                mLinkList.addAll(data.getResponse().getData());
                                mContactAdapter.notifyDataSetChanged();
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
                finish();
                break;
            case R.id.tv_more:
                // Before a record has loaded, or while every load has failed, the tap does
                // nothing.
                if (mCrmDetailList != null) {
                    // The popup is anchored at the bottom of the window with no offset and
                    // receives this activity and the preferences.
                    new TransfercusPop(this, share).showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_contacts:
                openContacts();
                break;
        }
    }

    @Override
    public void OnItemClick(View v, int position) {
        // The tapped view and position are not used, so every contact row leads to the same full
        // list.
        openContacts();
    }

    private void openContacts() {
        Intent intent = new Intent(this, ContactListActivity.class);
        intent.putExtra("mCustomerId", mCustomerId);
        // An empty name is passed when the record has not loaded yet.
        intent.putExtra("customerName", mCrmDetailList == null ? "" : mCrmDetailList.getCustomerName());
        startActivity(intent);
    }
}
