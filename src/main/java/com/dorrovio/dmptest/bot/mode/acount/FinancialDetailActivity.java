/*
 * Lists the records of the single settle type named by the type extra, each row shown as its time,
 * four spaces, and a signed fee. The header shows the type with the number extra, and the date
 * from the mTime extra. The screen fetches the full record list again and keeps only the rows
 * whose settleType equals type. Under type 充值 every fee gets a plus sign; under any other type it
 * gets a minus.
 */
package com.dorrovio.dmptest.bot.mode.acount;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.acount.request.BFinancialResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The account's records of one settle type (extras type, its number, and mTime, the date they are
 * shown as of), each as its time and amount.
 */
public class FinancialDetailActivity extends BaseActivity {
    private ArrayList<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_detail);
        // Declared final so the success callback can filter rows and pick the sign by it.
        final String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_type)).setText(type + "（编号" + getIntent().getStringExtra("number") + "）");
        ((TextView) findViewById(R.id.tv_time)).setText("截至" + getIntent().getStringExtra("mTime"));
        // The ArrayAdapter is built over mRows itself, so adding to mRows and calling
        // notifyDataSetChanged is enough to show new rows.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        ((ListView) findViewById(R.id.financial_lv)).setAdapter(mAdapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            new AcountTypeCase(1, URLEncoder.encode(Token.gettoken(), "utf-8")).execute(new PureSubscriber<BFinancialResult>() {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(FinancialDetailActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(BFinancialResult data) {
                    if (!data.isStatus()) {
                        ToastUtils.showShort(FinancialDetailActivity.this, data.getErrormsg());
                        return;
                    }
                    for (BFinancialResult.ResponseBean.DataBean row : data.getResponse().getData()) {
                        // The match is exact string equality on the settle type's name, not on its
                        // number.
                        if (row.getSettleType().equals(type)) {
                            // Example: a row with fee 50 under type 充值 shows as its time, four
                            // spaces, then +50; the same row under any other type shows -50. The
                            // fee text is used as received and is never parsed as a number.
                            mRows.add(row.getTime() + "    " + (type.equals("充值") ? "+" : "-") + row.getFee());
                        }
                    }
                    // The adapter is notified once, after the whole loop, rather than once per
                    // added row.
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
