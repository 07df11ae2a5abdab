/*
 * Pages through the signed-in user's clues, ten per request, and shows them through CrmListAdapter
 * over the inherited mTotalList with a total count on top. getCustom sends one page request built
 * from the inherited filter fields, the search word and the overDial flag. Its callback appends
 * that page and stores the server's total. Pull-to-refresh and reload clear the list and start
 * again at page 1. Load-more asks for the next page while fewer rows are held than the total, and
 * search restarts from page 1 with the typed word. The static mClueActivity refers to the latest
 * instance created.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.CrmCusListCase;
import com.dorrovio.dmptest.bot.mode.customer.CrmListAdapter;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmCusListResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The clue list: the signed-in user's clues, 10 a page, filtered by the filters of
 * FilterListActivity and a search word. A row opens ClueDetailActivity, its call icon dials the
 * clue. Screens further on reload it through the static instance.
 */
public class ClueActivity extends FilterListActivity {
    /**
     * Assigned in onCreate to the instance being created.
     */
    public static ClueActivity mClueActivity;
    /**
     * Each getCustom call replaces it, and refresh and load-more pass it back in, so paging keeps
     * the same search.
     */
    public String mSearchWord = "";
    /**
     * Page number of the most recent request, stored when the request is sent, not when it
     * succeeds.
     */
    private int mPage = 1;
    /**
     * Total count from the last reply that had a response, compared with mTotalList's size to
     * decide whether more pages exist. It is 0 until the first such reply.
     */
    private int mTotal;
    private CrmListAdapter mAdapter;
    private EditText mEd_search;
    private TextView mTv_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue);
        mClueActivity = this;
        mEd_search = (EditText) findViewById(R.id.ed_search);
        mTv_count = (TextView) findViewById(R.id.tv_count);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_clue);
        // mTotalList is the list given to the adapter; the callbacks append to it and then notify
        // the adapter.
        mAdapter = new CrmListAdapter(this, mTotalList, "0");
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        // Runs after the adapter is created, because initFilters is given that adapter.
        initFilters(mAdapter);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        ((SmartRefreshLayout) findViewById(R.id.refresh_sf)).setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load indicator is closed at once; the rows show up later, when the reply
                // arrives.
                refreshlayout.finishLoadmore();
                // Example: with a total of 25 and 20 rows held after page 2, page 3 is requested;
                // at 25 held the 最后一页了 toast shows instead. Before any reply mTotal is 0, so
                // load-more only shows the toast.
                if (mTotalList.size() < mTotal) {
                    getCustom(mOverDial, mPage + 1, custTypeId, followStateId, custOriginId, mSearchWord);
                } else {
                    ToastUtils.showShort(ClueActivity.this, "最后一页了");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
                // reload clears the list first, so the new first page replaces the shown rows
                // instead of being added after them.
                reload();
            }
        });
        getCustom(mOverDial, 1, custTypeId, followStateId, custOriginId, mSearchWord);
    }

    /**
     * Loads one page of clues and appends it to mTotalList; callers clear the list to start over.
     */
    public void getCustom(Boolean overDial, int page, String custTypeId, String followStateId, String custOriginId, String searchWord) {
        // Stored before sending, so the next load-more counts from this page.
        mPage = page;
        mSearchWord = searchWord;
        try {
            JSONObject jsonObject = new JSONObject();
            // crmUserId is read from the inherited share preferences, with an empty default when
            // none is stored.
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("type", 0);
            jsonObject.put("page", page);
            jsonObject.put("row", 10);
            jsonObject.put("custTypeId", custTypeId);
            jsonObject.put("followStateId", followStateId);
            jsonObject.put("custOriginId", custOriginId);
            jsonObject.put("overDial", overDial);
            // The searchWord key is left out of the request whenever IsEmpty.string reports the
            // word empty.
            if (!IsEmpty.string(searchWord)) {
                jsonObject.put("searchWord", searchWord);
            }
            new CrmCusListCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString())
                    .execute(new PureSubscriber<CrmCusListResult>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            ToastUtils.showShort(ClueActivity.this, "网络请求失败");
                        }

                        @Override
                        public void onSuccess(CrmCusListResult data) {
                            // A reply without a response is dropped with no message, leaving the
                            // list and count unchanged; the status flag is not checked here.
                            if (data.getResponse() == null) {
                                return;
                            }
                            // Example: a reply with total 42 sets the header to 共42条线索, and
                            // load-more keeps requesting pages until 42 rows are held.
                            mTotal = data.getResponse().getTotal();
                            mTotalList.addAll(data.getResponse().getData());
                            mTv_count.setText("共" + mTotal + "条线索");
                            mAdapter.notifyDataSetChanged();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void reload() {
        // Clearing and notifying before the request stops old rows from showing next to the new
        // first page. The current filters and search word are sent again unchanged.
        mTotalList.clear();
        mAdapter.notifyDataSetChanged();
        getCustom(mOverDial, 1, custTypeId, followStateId, custOriginId, mSearchWord);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                mTotalList.clear();
                mAdapter.notifyDataSetChanged();
                // The typed text becomes mSearchWord inside getCustom, so later refreshes and
                // pages keep searching for it.
                getCustom(mOverDial, 1, custTypeId, followStateId, custOriginId, mEd_search.getText().toString());
                break;
            default:
                // Clicks on any other view go to the parent class's onClick.
                super.onClick(v);
        }
    }
}
