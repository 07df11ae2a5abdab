/*
 * Lists the customers of one conversion task and opens the dialer for them. onCreate attaches a
 * ConversionCallAdapter that shares mCallList, then getCallData posts the intent's "taskId". The
 * reply's customers are appended to that list before the adapter is notified. tv_empty is shown
 * while the list is still empty after a reply. An item tap arrives in OnItemClick with its
 * position; ACTION_DIAL only prefills the number and does not place the call.
 */
package com.dorrovio.dmptest.bot.mode.customer.conversion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.customer.ConversionCallAdapter;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.ConversionCallCase;
import com.dorrovio.dmptest.bot.mode.customer.result.ConversionCallResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Customers of one conversion task (extra "taskId") with their dial state; the call icon dials the
 * customer's phone.
 */
public class TransformationDetailActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {
    private RecyclerView mCall_rv;
    private TextView mTv_empty;
    /**
     * The adapter reads this same list, so any change here has to be followed by
     * notifyDataSetChanged.
     */
    private List<ConversionCallResult.ResponseBean.DataBean> mCallList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transformation_detail);
        mCall_rv = (RecyclerView) findViewById(R.id.call_rv);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ConversionCallAdapter adapter = new ConversionCallAdapter(this, mCallList);
        adapter.setItemClickListener(this);
        mCall_rv.setLayoutManager(new LinearLayoutManager(this));
        mCall_rv.setAdapter(adapter);
        // A missing extra gives null, which org.json's put drops, so the request then has no
        // taskId.
        getCallData(getIntent().getStringExtra("taskId"));
    }

    public void getCallData(String taskId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("taskId", taskId);
            // agentid is fixed at 1, and the token is URL-encoded as UTF-8; encoding or JSON
            // exceptions are only printed.
            new ConversionCallCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<ConversionCallResult>() {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(TransformationDetailActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(ConversionCallResult data) {
                    // A reply without a response leaves the list as it is, but the empty view is
                    // still updated.
                    if (data.getResponse() != null) {
                        // addAll appends rather than replacing; the list starts empty and onCreate
                        // calls this once, so the rows match the reply.
                        mCallList.addAll(data.getResponse().getData());
                    }
                    mTv_empty.setVisibility(mCallList.isEmpty() ? View.VISIBLE : View.GONE);
                    mCall_rv.getAdapter().notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // iv_back is the only view given this listener, so any click here closes the screen.
        finish();
    }

    //拨打电话
    @Override
    public void OnItemClick(View v, int position) {
        // position indexes the list the adapter shows, so it names the tapped row; for example,
        // phone 13800000000 opens the dialer with "tel:13800000000".
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCallList.get(position).getPhone())));
    }
}
