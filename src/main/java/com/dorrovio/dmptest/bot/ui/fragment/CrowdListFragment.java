/*
 * Lists the current site's crowds of one type, which each subclass chooses through crowdType().
 * onCreateView builds a CrowdAdapter over mList, registers this fragment as all three of its
 * callbacks, and loads up to 100 rows with CrowdCase; each row becomes a map keyed the way the
 * adapter reads it. The switch callback sends the crowd's new convert flag with CrowdSwitchCase
 * and writes it into that row only when the server accepts. The details callback opens
 * ConversionDetailActivity, and a row tap toasts the crowd's name and size. Because the adapter
 * holds mList itself, every change to it is followed by notifyDataSetChanged.
 */
package com.dorrovio.dmptest.bot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.adapter.CrowdAdapter;
import com.dorrovio.dmptest.bot.mode.customer.conversion.ConversionDetailActivity;
import com.dorrovio.dmptest.bot.mode.wifi.store.CrowdCase;
import com.dorrovio.dmptest.bot.mode.wifi.store.CrowdResult;
import com.dorrovio.dmptest.bot.mode.wifi.store.CrowdSwitchCase;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The site's crowds of one type (crowdType()) in CrowdAdapter rows. The switch starts or stops
 * turning a crowd into customers, the details link opens the conversion tasks, a row tap shows the
 * crowd's size.
 */
public abstract class CrowdListFragment extends Fragment implements CrowdAdapter.OnCheck, CrowdAdapter.OnClick, CrowdAdapter.Details {
    /**
     * The adapter keeps this same list object, so its contents are cleared and refilled but the
     * field is never reassigned.
     */
    private ArrayList<HashMap<String, Object>> mList = new ArrayList<>();
    private CrowdAdapter mAdapter;

    /** "2" shop, "3" WiFi, "4" ad-click crowds. */
    protected abstract String crowdType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crowd, container, false);
        // Store and WiFi crowds send status true while computing, ad-click crowds true once ended.
        mAdapter = new CrowdAdapter(getActivity(), mList, crowdType().equals("4") ? "3" : "2");
        mAdapter.setOnCheck(this);
        mAdapter.setOnClick(this);
        mAdapter.setDetails(this);
        ((ListView) view.findViewById(R.id.crowd_lv)).setAdapter(mAdapter);
        // Loading runs each time the view is created, so a pager page whose view was destroyed
        // fetches fresh data on its return.
        loadData();
        return view;
    }

    private void loadData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The site id comes from the login preferences; it is "" if no login has been stored
            // yet.
            jsonObject.put("siteId", getActivity().getSharedPreferences("logininfo", 0).getString("siteid", ""));
            jsonObject.put("crowdType", crowdType());
            jsonObject.put("page", 1);
            // Only page 1 with 100 rows is ever requested, so at most 100 crowds appear in the
            // list.
            jsonObject.put("rows", 100);
            // The token is URL-encoded as UTF-8 before the request object gets it; an encoding
            // exception would be caught and logged below.
            new CrowdCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<CrowdResult>() {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(getActivity(), "加载失败");
                }

                @Override
                public void onSuccess(CrowdResult data) {
                    if (!data.isStatus()) {
                        ToastUtils.showShort(getActivity(), data.getErrormsg());
                        return;
                    }
                    // Clearing first makes a reload replace the rows instead of appending to them.
                    mList.clear();
                    for (CrowdResult.ResponseBean.DataBean row : data.getResponse().getData()) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", row.getId());
                        map.put("content1", row.getName());
                        map.put("content2", row.getCount() + "人");
                        map.put("content5", row.getTime());
                        // content4 (1 or 0) and content3 (boolean) carry the same convert flag,
                        // and setInfo updates both together.
                        map.put("content4", row.isConvert() ? 1 : 0);
                        map.put("content3", row.isConvert());
                        map.put("status", row.isStatus());
                        mList.add(map);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setInfo(boolean open, boolean showDetails, String id, String name, final int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("convert", open);
            new CrowdSwitchCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<CrowdResult>() {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(getActivity(), "网络请求失败");
                    // The row was not changed, so rebinding shows its stored flag again.
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onSuccess(CrowdResult data) {
                    if (data.isStatus()) {
                        // The row's flags change only after the server reports success.
                        mList.get(position).put("content4", open ? 1 : 0);
                        mList.get(position).put("content3", open);
                        ToastUtils.showShort(getActivity(), open ? "已开始转换客户" : "已停止转换客户");
                    } else {
                        ToastUtils.showShort(getActivity(), data.getErrormsg());
                    }
                    // Rebinding also turns a refused switch back.
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setInfo(String id, int position) {
        startActivity(new Intent(getActivity(), ConversionDetailActivity.class));
    }

    @Override
    public void setDetails(String id, int position) {
        // For example, name "A" and content2 "12人" show as "A：12人".
        ToastUtils.showShort(getActivity(), mList.get(position).get("content1") + "：" + mList.get(position).get("content2"));
    }
}
