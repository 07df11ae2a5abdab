/*
 * Serves two pickers from one screen, chosen by whether the "segmentType" extra is present.
 * Without it, the request is SmsTemplateCase filtered by the int "type"; with it, the request is
 * SmsCrowdCase filtered by that segment type. Both replies parse into SmsChoiceResult: the rows
 * fill mList and their names fill the displayed mNames. A tap returns the row at that position,
 * with AddSmsActivity named as the intent component, and then finishes.
 */
package com.dorrovio.dmptest.bot.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.MessageApi;
import com.dorrovio.dmptest.bot.mode.customer.SmsCrowdCase;
import com.dorrovio.dmptest.bot.mode.customer.SmsTemplateCase;
import com.dorrovio.dmptest.bot.mode.customer.result.SmsChoiceResult;
import com.dorrovio.dmptest.bot.network.BaseUseCase;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Picks one SMS template of the kind in the int extra "type" (returns "smsId", "smsName") or, given
 * the extra "segmentType", one crowd of that kind (returns "segmentType", "crowd", "crowdname").
 */
public class ChooseSmsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Null selects template mode. Any non-null value, even an empty string, selects crowd mode and
     * is sent unchanged in the request.
     */
    private String mSegmentType;
    private List<SmsChoiceResult.ResponseBean.DataBean> mList = new ArrayList<>();
    private List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sms);
        mSegmentType = getIntent().getStringExtra("segmentType");
        ((TextView) findViewById(R.id.tv_title)).setText(mSegmentType == null ? "选择短信模板" : "选择人群");
        ListView listView = (ListView) findViewById(R.id.choose_lv);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        getData();
    }

    public void getData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("siteId", getSharedPreferences("logininfo", MODE_PRIVATE).getString("siteid", ""));
            String token = URLEncoder.encode(Token.gettoken(), "utf-8");
            BaseUseCase<MessageApi> useCase;
            if (mSegmentType == null) {
                // If the "type" extra is absent, 0 is sent.
                jsonObject.put("type", getIntent().getIntExtra("type", 0));
                useCase = new SmsTemplateCase(1, token, jsonObject.toString());
            } else {
                jsonObject.put("segmentType", mSegmentType);
                useCase = new SmsCrowdCase(1, token, jsonObject.toString());
            }
            useCase.execute(new PureSubscriber<SmsChoiceResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(ChooseSmsActivity.this, "加载失败");
                }

                @Override
                public void onSuccess(SmsChoiceResult data) {
                    // mList is replaced by the reply's list, while the names are appended to
                    // mNames. Row positions therefore match mList only when mNames was empty
                    // before this reply, as it is on the first load from onCreate.
                    mList = data.getResponse().getData();
                    for (SmsChoiceResult.ResponseBean.DataBean row : mList) {
                        mNames.add(row.getName());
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
        // position indexes mList directly, which relies on mNames having been filled from mList in
        // the same order.
        SmsChoiceResult.ResponseBean.DataBean row = mList.get(position);
        Intent intent = new Intent(this, AddSmsActivity.class);
        if (mSegmentType == null) {
            intent.putExtra("smsId", row.getId());
            intent.putExtra("smsName", row.getName());
        } else {
            // In crowd mode, the returned segmentType comes from the row itself, not from the
            // extra that opened the screen.
            intent.putExtra("segmentType", row.getSegmentType());
            intent.putExtra("crowd", row.getId());
            intent.putExtra("crowdname", row.getName());
        }
        // Finishing right after setting the result means one tap picks exactly one item.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
