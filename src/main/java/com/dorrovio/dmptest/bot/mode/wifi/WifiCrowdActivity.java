/*
 * Shows a picker of the site's WiFi crowds: onCreate binds a list view to mNames, sends one crowd
 * request, and on success fills mIds and mNames in step before refreshing the adapter. A tap
 * returns the id at that position with result code 13 and closes the screen, while the back icon
 * closes it with no result set.
 */
package com.dorrovio.dmptest.bot.mode.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.wifi.store.CrowdCase;
import com.dorrovio.dmptest.bot.mode.wifi.store.CrowdResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the site's WiFi crowds; a tap on one returns its id as the extra id.
 */
public class WifiCrowdActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * mIds and mNames are parallel: index i in each belongs to the same crowd, which onItemClick
     * relies on.
     */
    private ArrayList<String> mIds = new ArrayList<>();
    private ArrayList<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_crowd);
        ListView crowdLv = (ListView) findViewById(R.id.crowd_lv);
        // The adapter holds mNames itself, so adding to that list and then calling
        // notifyDataSetChanged is how rows appear.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        crowdLv.setAdapter(mAdapter);
        crowdLv.setOnItemClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            JSONObject jsonObject = new JSONObject();
            // siteId comes from the sign-in preferences; if it was never stored, the empty default
            // is sent.
            jsonObject.put("siteId", getSharedPreferences("logininfo", MODE_PRIVATE).getString("siteid", ""));
            jsonObject.put("crowdType", "3");
            // Only the first page of up to 100 crowds is asked for, and no later page is fetched.
            jsonObject.put("page", 1);
            jsonObject.put("rows", 100);
            // URLEncoder.encode and JSONObject.put throw checked exceptions, hence the try; if
            // either fails, nothing is sent and the list stays empty.
            new CrowdCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<CrowdResult>() {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(WifiCrowdActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(CrowdResult data) {
                    // A failed status shows the server's message and leaves both lists untouched.
                    if (!data.isStatus()) {
                        ToastUtils.showShort(WifiCrowdActivity.this, data.getErrormsg());
                        return;
                    }
                    for (CrowdResult.ResponseBean.DataBean row : data.getResponse().getData()) {
                        mIds.add(row.getId());
                        // Label example: a crowd named Lobby with count 25 shows as Lobby（25人）.
                        mNames.add(row.getName() + "（" + row.getCount() + "人）");
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mIds directly because the adapter's rows were added in the same order.
        setResult(13, new Intent().putExtra("id", mIds.get(position)));
        finish();
    }
}
