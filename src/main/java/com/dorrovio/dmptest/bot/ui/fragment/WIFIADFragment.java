/*
 * Shows the site's WiFi ads as one text line per row, loaded 10 at a time through WifiAdCase.
 * onCreateView publishes this instance in fragment, clears the list and loads page 1;
 * pull-to-refresh does the same, and load-more requests mPage + 1 while fewer rows are shown than
 * the server's total. getData records the page in mPage when the request is sent and appends what
 * comes back, so a fresh list needs clearAllData first. Replies with a false status only show
 * their error message. The add button opens WifiAdverActivity.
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
import com.dorrovio.dmptest.bot.mode.wifi.WifiAdverActivity;
import com.dorrovio.dmptest.bot.mode.wifi.store.WifiAdCase;
import com.dorrovio.dmptest.bot.mode.wifi.store.WifiAdResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The site's WiFi ads, newest first, 10 a page, with the entry to WifiAdverActivity, which reloads
 * this list through fragment after an instant ad is submitted.
 */
public class WIFIADFragment extends Fragment implements View.OnClickListener {

    /**
     * This static is set to the latest instance whose view was created, so other screens can reach
     * it.
     */
    public static WIFIADFragment fragment;
    private ArrayAdapter<String> mAdapter;
    /**
     * The ArrayAdapter displays this list directly, so changes show after notifyDataSetChanged.
     */
    private List<String> mRows = new ArrayList<>();
    private int mPage = 1;
    /**
     * The total from the last accepted reply; while it is 0, load-more only shows the last-page
     * toast.
     */
    private int mTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment = this;
        View view = inflater.inflate(R.layout.fragment_wifi_ad, container, false);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mRows);
        ((ListView) view.findViewById(R.id.wifi_ad_lv)).setAdapter(mAdapter);
        view.findViewById(R.id.tv_add_wifi_ad).setOnClickListener(this);
        ((SmartRefreshLayout) view.findViewById(R.id.smartrefresh)).setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The spinner stops at once; any new rows are appended when the reply arrives.
                refreshlayout.finishLoadmore();
                // For example, with a total of 15, 10 rows request page 2; at 15 rows the
                // last-page toast shows.
                if (mRows.size() < mTotal) {
                    getData(mPage + 1, "");
                } else {
                    ToastUtils.showShort(getActivity(), "最后一页了");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
                clearAllData();
                // The rows are cleared first because getData only appends.
                getData(1, "");
            }
        });
        clearAllData();
        getData(1, "");
        return view;
    }

    public void clearAllData() {
        mRows.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one page of the ads whose name contains name ("" for all).
     */
    public void getData(int page, String name) {
        try {
            // This is set when the request is sent, and load-more builds the next page number from
            // it.
            mPage = page;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("siteId", getActivity().getSharedPreferences("logininfo", 0).getString("siteid", ""));
            // "" is sent as the name filter for all ads.
            jsonObject.put("name", name);
            jsonObject.put("page", page);
            jsonObject.put("rows", 10);
            new WifiAdCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<WifiAdResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(getActivity(), "加载失败");
                }

                @Override
                public void onSuccess(WifiAdResult data) {
                    // A refused reply leaves the rows and the total as they were.
                    if (!data.isStatus()) {
                        ToastUtils.showShort(getActivity(), data.getErrormsg());
                        return;
                    }
                    mTotal = data.getResponse().getTotal();
                    for (WifiAdResult.ResponseBean.DataBean row : data.getResponse().getData()) {
                        // Each ad becomes "name", a newline, then "shop · mode · time".
                        mRows.add(row.getName() + "\n" + row.getShop_name() + " · " + row.getMode() + " · " + row.getTime());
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
            case R.id.tv_add_wifi_ad:
                startActivity(new Intent(getActivity(), WifiAdverActivity.class));
                break;
        }
    }
}
