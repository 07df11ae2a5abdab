/*
 * Shows a paged customer list, ten rows per request, with the filters and dial-state tabs
 * inherited from FilterListActivity. onCreate binds mTotalList to the RecyclerView, lets
 * initFilters wire the filter views, and requests page 1. Each getCustom call appends one page to
 * mTotalList and stores the server's total in mNumTotal. Pull-to-refresh, a tap on the empty-state
 * view and any filter change go through reload(), which empties the list and starts again at page
 * 1. Load-more moves to the next page only while mNumTotal says rows remain.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.CrmCusListCase;
import com.dorrovio.dmptest.bot.mode.customer.CrmListAdapter;
import com.dorrovio.dmptest.bot.mode.customer.ImportPopWindow;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmCusListResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Customer list, ten a page, with the filters of FilterListActivity. A row opens the customer's
 * detail, its call icon dials the customer, "导入" opens ImportPopWindow.
 */
public class CusActivity extends FilterListActivity {

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static CusActivity mcusActivity;
    private SmartRefreshLayout mSmartrefresh;
    private LinearLayout mLine_page;
    private CrmListAdapter mCrmListAdapter;
    /**
     * 1-based number of the last page requested; getCustom overwrites it on every call and
     * onLoadmore steps it.
     */
    private int mPage = 1;
    /**
     * Total row count from the last successful response; onLoadmore compares it with the rows
     * already loaded.
     */
    private int mNumTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus);
        mcusActivity = this;
        mSmartrefresh = (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        // Empty-state view, shown instead of the list when the total is 0 or a request fails;
        // tapping it reloads.
        mLine_page = (LinearLayout) findViewById(R.id.line_page);
        mCrmListAdapter = new CrmListAdapter(this, mTotalList, "1");
        RecyclerView cus_rv = (RecyclerView) findViewById(R.id.cus_rv);
        cus_rv.setLayoutManager(new LinearLayoutManager(this));
        cus_rv.setAdapter(mCrmListAdapter);
        // Must run after setContentView, since it looks up the filter views, and before the first
        // getCustom, since it assigns share; without it share.getString would throw inside
        // getCustom's try and no request would be sent.
        initFilters(mCrmListAdapter);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_import).setOnClickListener(this);
        mLine_page.setOnClickListener(this);
        smartRefreshListener();
        // First load: page 1, empty search word, type 1; mOverDial starts null, so dial state is
        // not filtered.
        getCustom(mOverDial, mPage, custTypeId, followStateId, custOriginId, "", 1);
    }

    /**
     * Fetches one page and appends it to mTotalList. Null filters are left out of the request.
     * type is 1 (customers).
     */
    public void getCustom(Boolean overDial, int page, String custTypeId, String followStateId,
                          String custOriginId, String searchWord, int type) {
        // Recorded before sending, so reload's page 1 resets paging and load-more continues from
        // here.
        mPage = page;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            // Page size of 10, which the (mPage - 1) * 10 check in onLoadmore relies on.
            jsonObject.put("row", 10);
            jsonObject.put("custTypeId", custTypeId);
            jsonObject.put("followStateId", followStateId);
            jsonObject.put("custOriginId", custOriginId);
            jsonObject.put("overDial", overDial);
            jsonObject.put("searchWord", searchWord);
            // The token is URL-encoded as UTF-8; the response arrives later in one of the two
            // callbacks below.
            new CrmCusListCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<CrmCusListResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    mLine_page.setVisibility(View.VISIBLE);
                    mSmartrefresh.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(CrmCusListResult data) {
                    mNumTotal = data.getResponse().getTotal();
                    // Appends rather than replaces, so a caller that wants a fresh list must clear
                    // mTotalList first, as reload does.
                    mTotalList.addAll(data.getResponse().getData());
                    mCrmListAdapter.notifyDataSetChanged();
                    // Example: total 0 shows the empty view and hides the list; total 23 does the
                    // opposite.
                    mLine_page.setVisibility(mNumTotal == 0 ? View.VISIBLE : View.GONE);
                    mSmartrefresh.setVisibility(mNumTotal == 0 ? View.GONE : View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void reload() {
        // Cleared before the request so that page 1 is not appended after the rows already shown.
        mTotalList.clear();
        mCrmListAdapter.notifyDataSetChanged();
        getCustom(mOverDial, 1, custTypeId, followStateId, custOriginId, "", 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_import:
                new ImportPopWindow(this).showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.line_page:
                reload();
                break;
            default:
                // The dial-state tabs and any other ids fall through to
                // FilterListActivity.onClick.
                super.onClick(v);
        }
    }

    private void smartRefreshListener() {
        mSmartrefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPage++;
                // mPage is already incremented: (mPage - 1) * 10 rows are loaded.
                if (mNumTotal - (mPage - 1) * 10 > 0) {
                    getCustom(mOverDial, mPage, custTypeId, followStateId, custOriginId, "", 1);
                } else {
                    mPage--;
                    ToastUtils.showShort(CusActivity.this, "最后一页了");
                }
                // Called at once, before the asynchronous response arrives, so the footer stops
                // spinning right away.
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reload();
                // reload only starts the request, so the refresh header also closes before the new
                // rows arrive.
                refreshlayout.finishRefresh();
            }
        });
    }
}
