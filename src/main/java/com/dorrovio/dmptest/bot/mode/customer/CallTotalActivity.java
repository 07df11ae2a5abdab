/*
 * Shows a paged list of call totals for the stored crmUserId, optionally limited to a chosen date
 * range. It starts with no range: the labels show placeholders, and both dates are null.
 * getCallTotal posts a JSON body with page, range and a row size of 10, and each success appends
 * to mTotalList, which the lazily created adapter shares. Picking dates, pull-to-refresh and the
 * retry panel reset mPage to 1 and clear the list before fetching again; load-more asks for
 * further pages while the total is larger than the rows already paged.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.result.CallTotalResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.DoubleDatePickerDialog;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class CallTotalActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mCall_total_rv;
    private CallTotalAdapter mCallTotalAdapter;
    private int mPage = 1;
    /**
     * Every page fetched so far, in request order; it is the list the adapter displays.
     */
    private List<CallTotalResult.ResponseBean.DataBean> mTotalList;
    private List<CallTotalResult.ResponseBean.DataBean> mList;

    private SharedPreferences share;
    private TextView tv_beginTime;
    private TextView tv_endTime;
    private String beginTime;
    private String endTime;
    private SmartRefreshLayout mSmartrefresh;
    /**
     * Total from the latest successful response, checked by onLoadmore.
     */
    private int mNumTotal;
    /**
     * Panel for failures and empty results; a tap on it reloads page 1.
     */
    private LinearLayout mLine_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_total);
        mTotalList = new ArrayList<>();

        share = getSharedPreferences("logininfo", MODE_PRIVATE);

        mCall_total_rv = (RecyclerView) findViewById(R.id.call_total_rv);
        tv_beginTime = (TextView) findViewById(R.id.tv_beginTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        mSmartrefresh = (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        mLine_page = (LinearLayout) findViewById(R.id.line_page);
        findViewById(R.id.iv_date).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        mLine_page.setOnClickListener(this);
        // Null dates mean no range: JSONObject.put with a null value removes the key, so the first
        // request carries no startDate or endDate.
        beginTime = null;
        endTime = null;

        tv_beginTime.setText("开始日期");
        tv_endTime.setText("结束日期");

        smartRefreshListener();
        // The first page is requested only after the refresh listener is in place.
        getCallTotal(mPage);

    }


    /**
     * Requests one page and applies the response asynchronously; success only appends, so callers
     * that want a fresh list clear mTotalList first.
     */
    public void getCallTotal(int page) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("page", page);
            jsonObject.put("startDate", beginTime);
            jsonObject.put("endDate", endTime);
            // The page size of 10 matches the divisor used in onLoadmore.
            jsonObject.put("row", 10);

            new CallTotalCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<CallTotalResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    // On failure the list is hidden and the retry panel shown; rows already loaded
                    // stay in mTotalList.
                    mLine_page.setVisibility(View.VISIBLE);
                    mSmartrefresh.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(CallTotalResult data) {
                    mList = new ArrayList<CallTotalResult.ResponseBean.DataBean>();
                    mList = data.getResponse().getData();
                    mNumTotal = data.getResponse().getTotal();
                    // A total of zero shows the empty panel and appends nothing.
                    if (mNumTotal == 0) {
                        mLine_page.setVisibility(View.VISIBLE);
                        mSmartrefresh.setVisibility(View.GONE);
                        ToastUtils.showShort(CallTotalActivity.this, "无数据");
                    } else {
                        mLine_page.setVisibility(View.GONE);
                        mSmartrefresh.setVisibility(View.VISIBLE);
                        // Appending keeps earlier pages on screen; the adapter is built once, on
                        // the first non-empty response.
                        mTotalList.addAll(mList);
                        if (mCallTotalAdapter == null) {
                            initRecyView();
                        }
                        mCallTotalAdapter.notifyDataSetChanged();
                    }

                }
            });
        } catch (Exception e) {
            // JSON or encoding exceptions while building the request are only printed.
            e.printStackTrace();
        }
    }

    public void initRecyView() {
        // The adapter holds mTotalList itself, so later clear and addAll calls show after a
        // notify.
        mCallTotalAdapter = new CallTotalAdapter(this, mTotalList);
        mCall_total_rv.setLayoutManager(new LinearLayoutManager(this));
        mCall_total_rv.setAdapter(mCallTotalAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_date:
                // The page is reset when the icon is tapped, before any dates are chosen.
                mPage = 1;
                Calendar c = Calendar.getInstance();
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(this,
                        0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker,
                                          int startYear, int startMonthOfYear,
                                          int startDayOfMonth, DatePicker endDatePicker, int endYear,
                                          int endMonthOfYear, int endDayOfMonth) {

                        // Months come 0-based from the pickers, hence the +1; the two dates are
                        // joined by a space, split again and zero-padded by date().
                        String textString = String.format(
                                "%d-%d-%d %d-%d-%d", startYear,
                                startMonthOfYear + 1, startDayOfMonth,
                                endYear, endMonthOfYear + 1, endDayOfMonth);
                        int index = textString.indexOf(" ");
                        beginTime = date(textString.substring(0, index));
                        endTime = date(textString.substring(index + 1, textString.length()));
                        tv_beginTime.setText(beginTime);
                        tv_endTime.setText(endTime);
                        // a new date range starts a new list
                        mTotalList.clear();
                        if (mCallTotalAdapter != null) {
                            mCallTotalAdapter.notifyDataSetChanged();
                        }
                        getCallTotal(mPage);

                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH), true);
                dialog.show();
                break;
            case R.id.line_page:
                // The retry panel clears the list and reloads page 1 for the current range.
                mPage = 1;
                mTotalList.clear();
                getCallTotal(mPage);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Zero-pads month and day: for yyyy-3-7 the hyphens sit at indexes 4 and 6, which gives
     * yyyy-03-07. Input with fewer than two hyphens makes substring throw.
     */
    public String date(String date) {
        int index1 = date.indexOf("-");
        int index2 = date.substring(date.indexOf("-") + 1).indexOf("-") + index1 + 1;
        String year = date.substring(0, index1);
        String month;
        if (date.substring(index1 + 1, index2).length() == 1) {
            month = "0" + date.substring(index1 + 1, index2);
        } else {
            month = date.substring(index1 + 1, index2);
        }

        String day;
        if (date.substring(index2 + 1).length() == 1) {
            day = "0" + date.substring(index2 + 1);
        } else {
            day = date.substring(index2 + 1);
        }
        return year + "-" + month + "-" + day;

    }

    private void smartRefreshListener() {
        mSmartrefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With a total of 25, mPage 2 and 3 fetch (15 and 5 rows remain) and mPage 4 shows
                // the last-page toast; mPage keeps rising on later pulls until something resets
                // it.
                mPage++;
                if (mNumTotal -(mPage-1)*10>0){
                    getCallTotal(mPage);
                    // The indicator is stopped right away, not when the page arrives.
                    refreshlayout.finishLoadmore();
                    // The count shown is total / 10 rounded up, e.g. "3/3" for a total of 25.
                    ToastUtils.showShort(CallTotalActivity.this, mPage + "/" + ((mNumTotal + 9) / 10));
                }else {
                    refreshlayout.finishLoadmore();
                    ToastUtils.showShort(CallTotalActivity.this, "最后一页了");
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh clears the list and notifies before asking for page 1, so stale rows are
                // not shown alongside the new ones.
                mPage = 1;
                mTotalList.clear();
                if (mCallTotalAdapter != null) {
                    mCallTotalAdapter.notifyDataSetChanged();
                }
                getCallTotal(mPage);
                refreshlayout.finishRefresh();

            }
        });
    }


}
