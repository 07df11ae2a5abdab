/*
 * Shows the site's SMS campaigns as one text line per row, loaded 10 at a time through
 * SmsListCase. onCreateView publishes this instance in smsFragment, clears the list and loads page
 * 1; pull-to-refresh does the same, and load-more requests mPage + 1 while fewer rows are shown
 * than the server's total. getData records the page in mPage when the request is sent and appends
 * what comes back, so a caller wanting a fresh list must call clearAllData first. The add button
 * opens CreateSmsActivity.
 */
package com.dorrovio.dmptest.bot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.CreateSmsActivity;
import com.dorrovio.dmptest.bot.mode.customer.SmsListCase;
import com.dorrovio.dmptest.bot.mode.customer.result.SmsListResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The site's SMS campaigns, newest first, 10 a page, with the entry to CreateSmsActivity, which
 * reloads this list through smsFragment after creating one.
 */
public class SMSFragment extends Fragment implements View.OnClickListener {

    /**
     * This static is set to the latest instance whose view was created, so other screens can reach
     * it.
     */
    public static SMSFragment smsFragment;
    private ArrayAdapter<String> mAdapter;
    /**
     * The ArrayAdapter displays this list directly, so changes show after notifyDataSetChanged.
     */
    private List<String> mRows = new ArrayList<>();
    /**
     * This is the page most recently requested, set when the request is sent rather than when it
     * succeeds.
     */
    private int mPage = 1;
    /**
     * The total from the last reply; it stays 0 until the first reply arrives, so load-more shows
     * the last-page toast until then.
     */
    private int mTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        smsFragment = this;
        View view = inflater.inflate(R.layout.fragment_sms, container, false);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mRows);
        ((ListView) view.findViewById(R.id.sms_lv)).setAdapter(mAdapter);
        view.findViewById(R.id.tv_add_sms).setOnClickListener(this);
        ((SmartRefreshLayout) view.findViewById(R.id.smartrefresh)).setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The spinner stops at once; any rows requested below are appended when the reply
                // arrives.
                refreshlayout.finishLoadmore();
                // For example, with a total of 23, 10 rows request page 2 and 20 rows request page
                // 3; at 23 rows the last-page toast shows.
                if (mRows.size() < mTotal) {
                    getData(mPage + 1, "", 2);
                } else {
                    ToastUtils.showShort(getActivity(), "最后一页了");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
                // The rows are cleared before page 1 is requested again, because getData only
                // appends.
                clearAllData();
                getData(1, "", 2);
            }
        });
        clearAllData();
        getData(1, "", 2);
        return view;
    }

    public void clearAllData() {
        mRows.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one page of the campaigns whose name contains keyword ("" for all). The third
     * argument comes from the create screen's call and selects nothing here.
     */
    public void getData(int page, String keyword, int flag) {
        try {
            // Load-more builds the next page number from this value.
            mPage = page;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("siteId", getActivity().getSharedPreferences("logininfo", 0).getString("siteid", ""));
            jsonObject.put("keyword", keyword);
            jsonObject.put("page", page);
            // The page size of 10 must match the step that load-more counts on.
            jsonObject.put("rows", 10);
            new SmsListCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<SmsListResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(getActivity(), "加载失败");
                }

                @Override
                public void onSuccess(SmsListResult data) {
                    // Each reply overwrites the total that the load-more check compares against.
                    mTotal = data.getResponse().getTotal();
                    for (SmsListResult.ResponseBean.DataBean row : data.getResponse().getData()) {
                        // getType indexes the labels: 0 is 短信 (SMS), 1 is 彩信 (MMS) and 2 is 闪信
                        // (flash SMS). A row reads "name", a newline, then "短信 · template name ·
                        // 120人 · creation time".
                        mRows.add(row.getActivityName() + "\n" + new String[]{"短信", "彩信", "闪信"}[row.getType()] + " · "
                                + row.getSmsName() + " · " + row.getCount() + "人 · " + row.getCreateTime());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_sms:
                startActivity(new Intent(getActivity(), CreateSmsActivity.class));
                break;
        }
    }
}
