/*
 * Shows the follow-up records of one customer as a paged list that grows as more pages load. The
 * customer comes in through the intent, and every fetch in getfollowlist sends the login's
 * crmUserId, that customer's id and mPage. Each successful page is appended to mTotalList, and the
 * adapter shows that same list. onResume and pull-to-refresh both go back to page 1 and clear the
 * list before fetching, while load-more moves mPage forward as long as the server's total says
 * rows remain. When the total is zero or the request fails, the line_page placeholder replaces the
 * list, and tapping it requests the current page again.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmDetailResult;
import com.dorrovio.dmptest.bot.mode.customer.result.FollowResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.MyDialog;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FollowListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mFollow_list_rv;
    private SharedPreferences share;
    /**
     * Customer detail handed over by the calling screen under the extra "list"; its customer id is
     * used both for the fetch and for the write screen.
     */
    private CrmDetailResult.ResponseBean mCrmDetailList;
    private List<FollowResult.ResponseBean.DataBean> mFollowList;
    /**
     * Accumulates every page loaded since the last reset, and is the same list object the adapter
     * reads, so it must be cleared and the adapter notified before starting again at page 1.
     */
    private List<FollowResult.ResponseBean.DataBean> mTotalList;
    private FollowListAdpter mFollowListAdpter;
    /**
     * Next page to request, starting at 1; load-more raises it and resets bring it back to 1.
     */
    private int mPage = 1;
    /**
     * Record count the server reports for this customer across all pages, used to decide whether
     * another page exists.
     */
    private int mNumTotal;
    public MyDialog dialog;
    private SmartRefreshLayout mRefresh_sf;
    private LinearLayout line_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
            dialog = MyDialog.showDialog(this);
            mFollow_list_rv = (RecyclerView) findViewById(R.id.follow_list_rv);
            findViewById(R.id.write_follow).setOnClickListener(this);
            findViewById(R.id.iv_back).setOnClickListener(this);
            share = getSharedPreferences("logininfo", MODE_PRIVATE);
            // Read before any fetch, because getfollowlist and the write_follow click both call
            // getCustomerId on it.
            mCrmDetailList = (CrmDetailResult.ResponseBean) getIntent().getSerializableExtra("list");
            mTotalList = new ArrayList<>();
            mRefresh_sf = (SmartRefreshLayout) findViewById(R.id.refresh_sf);
            line_page = (LinearLayout) findViewById(R.id.line_page);
            line_page.setOnClickListener(this);
            smartRefreshListener();
    }

    public void getfollowlist() {
        try {
            dialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("customerId", mCrmDetailList.getCustomerId());
            jsonObject.put("page", mPage);
            // The token is URL-encoded as UTF-8 before it is handed over, and the request body is
            // the JSON object serialized as a string.
            new FollowListCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<FollowResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    dialog.dismiss();
                    line_page.setVisibility(View.VISIBLE);
                    mRefresh_sf.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(FollowResult data) {
                    dialog.dismiss();
                    mFollowList = new ArrayList<>();
                    mFollowList = data.getResponse().getData();
                    mNumTotal = data.getResponse().getTotal();
                    // A zero total shows the placeholder and leaves mTotalList as it was, so a
                    // reset beforehand is what empties the visible list.
                    if (mNumTotal == 0) {
                        line_page.setVisibility(View.VISIBLE);
                        mRefresh_sf.setVisibility(View.GONE);
                    } else {
                        line_page.setVisibility(View.GONE);
                        mRefresh_sf.setVisibility(View.VISIBLE);
                        // Pages are appended rather than replaced, so page 2 follows page 1 on
                        // screen.
                        mTotalList.addAll(mFollowList);
                        // The adapter is built once, on the first page with records, and later
                        // pages only notify it.
                        if (mFollowListAdpter == null) {
                            initRecyview();
                        }
                        mFollowListAdpter.notifyDataSetChanged();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initRecyview() {
        mFollowListAdpter = new FollowListAdpter(this, mTotalList);
        mFollow_list_rv.setLayoutManager(new LinearLayoutManager(this));
        mFollow_list_rv.setAdapter(mFollowListAdpter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_page:
                getfollowlist();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.write_follow:
                // Only the customer id is passed to the write screen; the list is refetched in
                // onResume once the user comes back.
                Intent intent = new Intent(this, WriteFollowAcyivity.class);
                intent.putExtra("customerId", mCrmDetailList.getCustomerId());
                startActivity(intent);
                break;

        }
    }

    private void smartRefreshListener() {
        mRefresh_sf.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // mPage rises before the check. With 10 records, the first pull makes mPage 2 and
                // 10 - 10 = 0, so the last-page toast shows and nothing is fetched. mPage stays
                // raised on further pulls, so later checks stay at or below zero.
                mPage++;
                // the server returns 10 items per page
                if (mNumTotal - (mPage - 1) * 10 > 0) {
                    getfollowlist();
                    // The footer is closed as soon as the request starts, not when its result
                    // arrives.
                    refreshlayout.finishLoadmore();
                    // Page count is total / 10 rounded up, so 25 records show "3/3".
                    ToastUtils.showShort(FollowListActivity.this, mPage + "/" + ((mNumTotal + 9) / 10));
                } else {
                    refreshlayout.finishLoadmore();
                    ToastUtils.showShort(FollowListActivity.this, "最后一页了");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the page, clearing the list and notifying the adapter first keeps the
                // reload from appending page 1 onto the old rows, and keeps the RecyclerView from
                // binding positions past the now-empty list.
                mPage = 1;
                mTotalList.clear();
                if (mFollowListAdpter != null) {
                    mFollowListAdpter.notifyDataSetChanged();
                }
                getfollowlist();
                refreshlayout.finishRefresh();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens here, and each return
        // to this screen reloads from page 1 with an empty list.
        mPage = 1;
        mTotalList.clear();
        if (mFollowListAdpter != null) {
            mFollowListAdpter.notifyDataSetChanged();
        }
        getfollowlist();
    }
}
