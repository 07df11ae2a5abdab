/*
 * Shows a paged list of call-record details, either for a date range or, when the "Flag" extra is
 * "2", for one customer, with tabs for two call types. onCreate reads the intent extras, sets both
 * ends of the range to the passed date and sends the first request. getCallDetail builds a JSON
 * body and, on success, appends the page to mTotalList, which the adapter shares. Refresh, date
 * picking, the retry panel and the tabs all reset mPage to 1 and clear the list before fetching
 * again. Load-more keeps advancing mPage while the total from the last response is larger than the
 * rows already paged at 10 per page.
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
import com.dorrovio.dmptest.bot.mode.customer.result.CallRecordDetailResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.DoubleDatePickerDialog;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.MyDialog;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CallRecordDetailActiviry extends BaseActivity implements View.OnClickListener {

    /**
     * Holds only the page from the latest response; mTotalList collects every page for display.
     */
    private List<CallRecordDetailResult.ResponseBean.DataBean> mList;
    private TextView mName_tv;
    private String mFrom;
    private String mDate;
    private TextView tv_beginTime;
    private TextView tv_endTime;
    private SmartRefreshLayout mSmartrefresh;
    private List<CallRecordDetailResult.ResponseBean.DataBean> mTotalList;
    private RecyclerView mCall_total_rv;
    private CallDetailAdapter mCallDetailAdapter;
    /**
     * 1-based page number, sent as "page" and reset to 1 by each action that rebuilds the list.
     */
    private int mPage = 1;
    /**
     * Total row count from the latest successful response; onLoadmore uses it to decide whether
     * another page exists.
     */
    private int mNumTotal;
    /**
     * Panel shown for failures and empty results; tapping it refetches page 1.
     */
    private LinearLayout mLine_page;
    private String beginTime;
    private SharedPreferences share;
    private String endTime;
    public MyDialog dialog;
    private String mCustomerId;
    private View view_people;
    private View view_machine;
    /**
     * Sent as "callType": 0 after the people tab is picked (the starting value), 1 after the
     * machine tab.
     */
    private int mCallType = 0;
    /**
     * "2" selects customer mode: customerId is sent and the date range is left out.
     */
    private String Flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_record_detail_activiry);
        // The "logininfo" preferences supply the crmUserId sent with every request.
        share = getSharedPreferences("logininfo", MODE_PRIVATE);
        // Created once, shown at the start of each request and dismissed in both callbacks.
        dialog = MyDialog.showDialog(this);
        mName_tv = (TextView) findViewById(R.id.name_tv);
        Flag = getIntent().getStringExtra("Flag");
        mDate = getIntent().getStringExtra("date");
        // The "Flag" extra must be present, because it is dereferenced here and in every request;
        // for any value other than "2", mCustomerId stays null and no customerId is sent.
        if (Flag.equals("2")){
            mCustomerId = getIntent().getStringExtra("customerId");
        }
        mSmartrefresh = (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        mTotalList = new ArrayList<>();
        mCall_total_rv = (RecyclerView) findViewById(R.id.call_total_rv);
        mLine_page = (LinearLayout) findViewById(R.id.line_page);
        tv_beginTime = (TextView) findViewById(R.id.tv_beginTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);

        view_people = findViewById(R.id.view_people);
        view_machine = findViewById(R.id.view_machine);

        // Both ends start at the passed date, so outside customer mode the first request covers
        // just that one day.
        beginTime = mDate;
        endTime = mDate;
        tv_beginTime.setText(beginTime);
        tv_endTime.setText(endTime);
        // The first page is requested before the refresh listener is attached.
        getCallDetail(mPage, mCallType);
        smartRefreshListener();
        findViewById(R.id.iv_date).setOnClickListener(this);
        findViewById(R.id.tv_machine_call).setOnClickListener(this);
        findViewById(R.id.tv_people_call).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The empty/failure panel doubles as a retry button.
        findViewById(R.id.line_page).setOnClickListener(this);
    }


    /**
     * Formats the current device date as yyyy-MM-dd using the default locale and time zone.
     */
    public String gettodayDate() {
        Date d = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(d);
    }


    /**
     * Sends one page request, with the type given as callType, and applies the outcome
     * asynchronously in the subscriber; callers that want a fresh list must clear mTotalList
     * first, since success only appends.
     */
    public void getCallDetail(int page, int type) {
        try {
            dialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            // The customer id is added only when IsEmpty.string reports it as not empty, which
            // happens in customer mode.
            if (!IsEmpty.string(mCustomerId)) {
                jsonObject.put("customerId", mCustomerId);
            }


            jsonObject.put("callType", type);
            // In customer mode the range is not sent, so picking dates there changes the labels
            // but not the results.
            if (!Flag.equals("2")){
                jsonObject.put("startDate", beginTime);
                jsonObject.put("endDate", endTime);
            }
            jsonObject.put("page", page);
            // The token is URL-encoded as UTF-8 and passed together with the JSON body; the result
            // arrives in one of the two callbacks below.
            new CallDetailCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<CallRecordDetailResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    // A failure hides the list and shows the retry panel, but leaves mTotalList
                    // untouched.
                    dialog.dismiss();
                    mLine_page.setVisibility(View.VISIBLE);
                    mSmartrefresh.setVisibility(View.GONE);

                }

                @Override
                public void onSuccess(CallRecordDetailResult data) {
                    dialog.dismiss();
                    mList = new ArrayList<CallRecordDetailResult.ResponseBean.DataBean>();
                    mList = data.getResponse().getData();
                    mNumTotal = data.getResponse().getTotal();
                    // A total of zero switches to the empty panel without appending anything.
                    if (mNumTotal == 0) {
                        mLine_page.setVisibility(View.VISIBLE);
                        mSmartrefresh.setVisibility(View.GONE);
                        ToastUtils.showShort(CallRecordDetailActiviry.this, "无数据");
                    } else {
                        mLine_page.setVisibility(View.GONE);
                        mSmartrefresh.setVisibility(View.VISIBLE);
                        // Appending is what lets page 2 follow page 1; the adapter is created on
                        // the first non-empty response and only notified after that.
                        mTotalList.addAll(mList);
                        if (mCallDetailAdapter==null){
                            initRecycleview();
                        }
                        mCallDetailAdapter.notifyDataSetChanged();

                    }

                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the request, such as a JSON or encoding error, are
            // only printed.
            e.printStackTrace();
        }
    }

    public void initRecycleview() {
        // The adapter receives mTotalList itself, so the later clear and addAll calls reach it.
        mCallDetailAdapter = new CallDetailAdapter(CallRecordDetailActiviry.this, mTotalList,mCustomerId);

        mCall_total_rv.setLayoutManager(new LinearLayoutManager(this));
        mCall_total_rv.setAdapter(mCallDetailAdapter);
    }

    private void smartRefreshListener() {
        mSmartrefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With a total of 25: mPage 2 gives 25-10=15>0 and fetches; mPage 3 gives
                // 25-20=5>0 and fetches; mPage 4 gives 25-30<0 and shows the last-page toast.
                // mPage still advances in that case, and any reset sets it back to 1.
                mPage++;
                if (mNumTotal - (mPage - 1) * 10 > 0) {
                    getCallDetail(mPage, mCallType);
                    // The load-more indicator is stopped right away, not when the request
                    // finishes.
                    refreshlayout.finishLoadmore();
                    // The count shown is total / 10 rounded up, e.g. "3/3" for a total of 25.
                    ToastUtils.showShort(CallRecordDetailActiviry.this, mPage + "/" + ((mNumTotal + 9) / 10));
                } else {
                    refreshlayout.finishLoadmore();
                    ToastUtils.showShort(CallRecordDetailActiviry.this, "最后一页了");
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over from page 1, clearing the list and notifying first so old
                // rows disappear before new ones arrive.
                mPage = 1;
                mTotalList.clear();
                if (mCallDetailAdapter != null) {
                    mCallDetailAdapter.notifyDataSetChanged();
                }
                getCallDetail(mPage, mCallType);
                refreshlayout.finishRefresh();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_date:
                // The page is reset as soon as the icon is tapped, even if the picker is then
                // dismissed without choosing.
                mPage = 1;
                Calendar c = Calendar.getInstance();
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(this,
                        0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker,
                                          int startYear, int startMonthOfYear,
                                          int startDayOfMonth, DatePicker endDatePicker, int endYear,
                                          int endMonthOfYear, int endDayOfMonth) {

                        // Calendar months are 0-based, hence the +1; the two dates are joined by a
                        // space, split back at that space and each zero-padded by date().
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
                        if (mCallDetailAdapter != null) {
                            mCallDetailAdapter.notifyDataSetChanged();
                        }
                        getCallDetail(mPage, mCallType);

                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH), true);
                dialog.show();
                break;
            case R.id.line_page:
                // The retry panel clears the list and asks again for page 1 with the current type
                // and range.
                mPage = 1;
                mTotalList.clear();
                getCallDetail(mPage, mCallType);
                break;

            case R.id.iv_back:
                finish();
                break;
                case R.id.tv_people_call:
                // The people tab moves the underline to view_people and switches to callType 0,
                // rebuilding the list from page 1.
                select(1);
                mPage = 1;
                mCallType = 0;
                mTotalList.clear();
                if (mCallDetailAdapter != null) {
                    mCallDetailAdapter.notifyDataSetChanged();
                }
                getCallDetail(mPage, mCallType);
                break;
            case R.id.tv_machine_call:
                // The machine tab moves the underline to view_machine and switches to callType 1,
                // rebuilding the list from page 1.
                select(2);
                mPage = 1;
                mCallType = 1;
                mTotalList.clear();
                if (mCallDetailAdapter != null) {
                    mCallDetailAdapter.notifyDataSetChanged();
                }
                getCallDetail(mPage, mCallType);
                break;
        }
    }


    /**
     * Zero-pads month and day in a string with two hyphens. For yyyy-3-7, index1 = 4 and index2 =
     * 6, which gives yyyy-03-07. Input with fewer than two hyphens makes substring throw.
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

    /**
     * 1 marks the people tab and 2 the machine tab; INVISIBLE keeps the hidden underline's space
     * in the layout, and any other value changes nothing.
     */
    public void select(int n){

        switch (n) {
            case 1:
                view_people.setVisibility(View.VISIBLE);
                view_machine.setVisibility(View.INVISIBLE);
                break;
            case 2:
                view_people.setVisibility(View.INVISIBLE);
                view_machine.setVisibility(View.VISIBLE);
                break;
        }
    }
}
