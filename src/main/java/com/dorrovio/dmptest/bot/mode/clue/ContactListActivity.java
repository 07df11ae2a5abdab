/*
 * Pages through one customer's contacts, ten per request, keyed by the mCustomerId extra. getData
 * records the requested page, appends the reply's rows to the public mTotalList and stores the
 * server's total for the load-more check. Pull-to-refresh clears the list and starts again at page
 * 1. Load-more asks for the next page while fewer rows are held than the total. A tap on a row's
 * name opens ContactDetailActivity and a tap on its phone icon opens the dialer. The customer id
 * and name extras are passed on to the detail and add screens.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.clue.adapter.ContactListAdapter;
import com.dorrovio.dmptest.bot.mode.clue.request.LinkmanlistCase;
import com.dorrovio.dmptest.bot.mode.clue.result.LinkmalistResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A customer's contacts, 10 a page. A name opens ContactDetailActivity, the phone icon dials, "添加"
 * opens AddContactActivity. The add, edit and delete screens reload it through the static instance.
 */
public class ContactListActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {
    /**
     * Assigned in onCreate to the instance being created, and static so it can be reached from
     * outside this screen.
     */
    public static ContactListActivity sContactListActivity;
    /**
     * Passed to the adapter; the positions the adapter reports index into this list.
     */
    public List<LinkmalistResult.ResponseBean.DataBean> mTotalList = new ArrayList<>();
    private ContactListAdapter mAdapter;
    private String mCustomerId, mCustomerName;
    /**
     * Page of the most recent request, stored when it is sent.
     */
    private int mPage = 1;
    /**
     * Total from the last reply that had a response. It is 0 until then, so load-more before the
     * first reply only shows the last-page toast.
     */
    private int mTotal;
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        sContactListActivity = this;
        share = getSharedPreferences("logininfo", 0);
        mCustomerId = getIntent().getStringExtra("mCustomerId");
        mCustomerName = getIntent().getStringExtra("customerName");
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_contact);
        mAdapter = new ContactListAdapter(this, mTotalList);
        mAdapter.setItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        ((SmartRefreshLayout) findViewById(R.id.refresh_sf)).setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load indicator is closed at once; the rows appear when the request returns.
                refreshlayout.finishLoadmore();
                // Example: with a total of 23 and 20 rows held, page 3 is requested; once 23 are
                // held, the 最后一页了 toast shows instead.
                if (mTotalList.size() < mTotal) {
                    getData(mPage + 1);
                } else {
                    ToastUtils.showShort(ContactListActivity.this, "最后一页了");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
                // Clearing before asking for page 1 keeps the fresh page from being added after
                // the old rows.
                mTotalList.clear();
                mAdapter.notifyDataSetChanged();
                getData(1);
            }
        });
        getData(1);
    }

    /** Loads one page of contacts and appends it to mTotalList. */
    public void getData(int page) {
        // Set before sending, so the next load-more counts from this page even while the request
        // is still pending.
        mPage = page;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("customerId", mCustomerId);
            jsonObject.put("page", page);
            jsonObject.put("row", 10);
            new LinkmanlistCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString())
                    .execute(new PureSubscriber<LinkmalistResult>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            ToastUtils.showShort(ContactListActivity.this, "网络请求失败");
                        }

                        @Override
                        public void onSuccess(LinkmalistResult data) {
                            // A reply without a response is dropped with no message; the status
                            // flag is not checked.
                            if (data.getResponse() != null) {
                                mTotal = data.getResponse().getTotal();
                                // New rows go after the existing ones; the refresh path clears the
                                // list first when starting over.
                                mTotalList.addAll(data.getResponse().getData());
                                mAdapter.notifyDataSetChanged();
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
            case R.id.tv_add:
                // Passes on the same customer id and name this screen received.
                Intent intent = new Intent(this, AddContactActivity.class);
                intent.putExtra("mCustomerId", mCustomerId);
                intent.putExtra("customerName", mCustomerName);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void OnItemClick(View v, int position) {
        // The view id tells which part of the row was tapped; a tap on any other view of the row
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_contact_name:
                Intent intent = new Intent(this, ContactDetailActivity.class);
                intent.putExtra("mCustomerId", mCustomerId);
                // position indexes mTotalList, so it has to match what the adapter showed when the
                // tap happened.
                intent.putExtra("linkmanId", mTotalList.get(position).getLinkmanId());
                intent.putExtra("customerName", mCustomerName);
                startActivity(intent);
                break;
            case R.id.im_phone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTotalList.get(position).getPhone())));
                break;
        }
    }
}
