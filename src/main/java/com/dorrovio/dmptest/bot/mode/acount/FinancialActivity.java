/*
 * Shows the account's financial records in a list and collects the settle types that
 * FinancialAdapter receives. Both collections are created empty, passed to the adapter's
 * constructor and later filled in place by the request callbacks. Two requests go out with the
 * URL-encoded token. One adds a typename/typenumber map per settle type to mTypes. The other
 * appends the records to mList and refreshes the adapter. Today's date, formatted as yyyy-MM-dd,
 * is given to the adapter as the as-of time.
 */
package com.dorrovio.dmptest.bot.mode.acount;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.acount.request.BAllTypeResult;
import com.dorrovio.dmptest.bot.mode.acount.request.BFinancialResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The account's financial records (FinancialAdapter rows) with the settle-type map the rows need
 * to open FinancialDetailActivity; the records are as of today's date, passed on as mTime.
 */
public class FinancialActivity extends BaseActivity {
    private List<BFinancialResult.ResponseBean.DataBean> mList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> mTypes = new ArrayList<>();
    private FinancialAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial);
        // Formatted once when the screen is created, using the device's default locale and time
        // zone.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        RecyclerView financialRv = (RecyclerView) findViewById(R.id.rv_financial);
        mAdapter = new FinancialAdapter(this, mList, time, mTypes);
        financialRv.setLayoutManager(new LinearLayoutManager(this));
        financialRv.setAdapter(mAdapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One try block covers both requests, so an exception while building the first means the
        // second is never sent. Exceptions, including the one encode declares for the charset
        // name, are only printed.
        try {
            // This request's failure is ignored, and a false status leaves mTypes empty; only the
            // records request reports problems to the user.
            new AllTypeCase(1, URLEncoder.encode(Token.gettoken(), "utf-8")).execute(new PureSubscriber<BAllTypeResult>() {
                @Override
                public void onFailure(Throwable e) {
                }

                @Override
                public void onSuccess(BAllTypeResult data) {
                    if (!data.isStatus()) {
                        return;
                    }
                    // Each settle type becomes its own map with the keys typename and typenumber;
                    // anything reading mTypes must use these exact key strings.
                    for (BAllTypeResult.ResponseBean.DataBean row : data.getResponse().getData()) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("typename", row.getTypename());
                        map.put("typenumber", row.getTypenumber());
                        mTypes.add(map);
                    }
                }
            });
            new AcountTypeCase(1, URLEncoder.encode(Token.gettoken(), "utf-8")).execute(new PureSubscriber<BFinancialResult>() {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(FinancialActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(BFinancialResult data) {
                    if (!data.isStatus()) {
                        ToastUtils.showShort(FinancialActivity.this, data.getErrormsg());
                        return;
                    }
                    // Records are appended to the list that was handed to the adapter, then the
                    // adapter is told the whole data set changed.
                    mList.addAll(data.getResponse().getData());
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
