/*
 * Lets the user pick crowds from a paged server list and returns the chosen ids and the sum of
 * their counts to the caller. getOwnCrowd fetches pages of 20 rows and appends them to
 * mTotalCrowList, which the adapter shows directly; rows whose ids came in through the "mOwn"
 * extra start checked. Pull-to-refresh resets to page 1 and clears the list, while load-more
 * advances mPage before fetching. Taps toggle a row's check flag only when the "crowType" extra is
 * "10". The submit button collects every checked row across all loaded pages into the result.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemSelectClickListener;
import com.dorrovio.dmptest.bot.mode.customer.conversion.CreateTaskActivity;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.OwnCrowdCase;
import com.dorrovio.dmptest.bot.mode.customer.result.OwnCrowResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.MyDialog;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OwnCrowdActivity extends BaseActivity implements View.OnClickListener, ItemSelectClickListener {

    private RecyclerView mSeed_rv;

    private OwnAdapter mOwnAdapter;
    private Button mSure_submit_bt;
    public MyDialog dialog;
    /**
     * Sum of getCount over the checked rows, built only when the submit button is pressed.
     */
    private int mTotalNum = 0;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * 1-based page number sent to the server, shared by the fetch and both refresh callbacks.
     */
    private int mPage = 1;
    /**
     * Total row count from the last response; load-more compares it against the pages already
     * requested.
     */
    private int mNumTotal;
    private List<OwnCrowResult.RowsBean> mCrowList;
    /**
     * Every row loaded so far, in page order. The adapter holds this same list, so positions from
     * clicks index into it.
     */
    private List<OwnCrowResult.RowsBean> mTotalCrowList;
    /**
     * Entity ids from the caller to preselect. This is replaced by the intent extra, so it is null
     * when the extra is absent.
     */
    private ArrayList<String> mSeedList;
    private TextView mTv_add_crowd;
    private TextView mChoose_crowd;
    private String mCrowdType;
    private ImageView tv_back;
    /**
     * Ids of the checked rows, collected at submit time and returned under "mOwn".
     */
    private ArrayList<String> mOwn;

    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_crowd);
        share = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mCrowdType = getIntent().getStringExtra("crowType");
        mSeedList = new ArrayList<>();
        mSeedList = getIntent().getStringArrayListExtra("mOwn");

        mSure_submit_bt = (Button) findViewById(R.id.sure_submit_bt);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        // The progress dialog opened here is closed by whichever callback of the first request
        // runs.
        dialog = MyDialog.showDialog(this);
        mTotalCrowList = new ArrayList<>();
        mSeed_rv = (RecyclerView) findViewById(R.id.seed_rv);
        tv_back = (ImageView) findViewById(R.id.tv_back);
        mOwn = new ArrayList<>();

        mSure_submit_bt.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        smartRefreshListener();
        getOwnCrowd();

    }
    public void getOwnCrowd() {

        try {
            JSONObject jsonObject=new JSONObject();
            // Site id comes from the "logininfo" preferences; an empty string is sent when none is
            // stored.
            jsonObject.put("siteId",share.getString("siteid",""));
            jsonObject.put("page",mPage);
            // This page size of 20 must match the arithmetic in onLoadmore.
            jsonObject.put("rows",20);
            jsonObject.put("sort","UpdateTime");
            jsonObject.put("order","desc");

            OwnCrowdCase ownCrowdCase=new OwnCrowdCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"),jsonObject.toString());
            ownCrowdCase.execute(new PureSubscriber<OwnCrowResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    // On failure only the dialog closes. No rows are added, and mPage stays
                    // advanced.
                    dialog.dismiss();

                }

                @Override
                public void onSuccess(OwnCrowResult data) {
                    dialog.dismiss();
                    // The total is refreshed on each page, so later load-more checks use the
                    // latest server count.
                    mNumTotal = data.getTotal();
                    mCrowList = new ArrayList<>();
                    mCrowList = data.getRows();

                    // Rows are appended, not replaced, so earlier pages are kept; onRefresh is
                    // where the list is cleared.
                    mTotalCrowList.addAll(mCrowList);

                    // Preselected ids are matched against the new page only, so a row the user
                    // unchecked on an earlier page stays unchecked. This only sets flags.
                    if (!IsEmpty.list(mSeedList)){
                        for (int i = 0; i < mCrowList.size(); i++) {
                            for (int j = 0; j < mSeedList.size(); j++) {
                                if (mSeedList.get(j).equals(mCrowList.get(i).getEntityId())){
                                    mCrowList.get(i).setCheck(true);
                                }
                            }
                        }
                    }

                    // The adapter is built once, on the first successful page, with type "10".
                    // Later pages only notify, since the adapter already holds mTotalCrowList.
                    if (mOwnAdapter == null) {
                        intiRecycleView("10");
                    }
                    mOwnAdapter.notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            // If building the JSON or encoding the token fails, the error is printed and no
            // request is made.
            e.printStackTrace();
        }
    }

    public void intiRecycleView(String Type) {
        mOwnAdapter = new OwnAdapter(this, mTotalCrowList,Type);
        mOwnAdapter.setOnItemClickListener(this);
        mSeed_rv.setLayoutManager(new LinearLayoutManager(this));
        mSeed_rv.setAdapter(mOwnAdapter);
    }

    private void smartRefreshListener() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPage++;
                // mPage is already incremented here. With 45 rows in total: page 2 gives 45-20=25,
                // page 3 gives 5 and both load; page 4 gives -15 and stops. The toast shows "3/3"
                // because (45+19)/20=3.
                if ((mNumTotal - ((mPage - 1) * 20)) > 0) {
                    getOwnCrowd();
                    // finishLoadmore runs right after the request starts, so the footer closes
                    // before the new rows arrive.
                    refreshlayout.finishLoadmore();
                    ToastUtils.showShort(OwnCrowdActivity.this, mPage + "/" + ((mNumTotal + 19) / 20));
                } else {
                    refreshlayout.finishLoadmore();
                    ToastUtils.showShort(OwnCrowdActivity.this, "最后一页了");
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 and clearing first means the response rebuilds the list from the
                // top. Notifying at once keeps the view from showing rows that were removed.
                mPage = 1;
                mTotalCrowList.clear();
                if (mOwnAdapter != null) {
                    mOwnAdapter.notifyDataSetChanged();
                }
                getOwnCrowd();
                refreshlayout.finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.sure_submit_bt:
                Intent intent = new Intent(this, CreateTaskActivity.class);
                // The loop walks every loaded row, so rows checked on any page are included and
                // rows on pages never loaded are not. For example, two checked rows with counts 3
                // and 5 give count "8".
                for (int i = 0; i < mTotalCrowList.size(); i++) {
                    if (mTotalCrowList.get(i).isCheck()) {
                        mOwn.add(mTotalCrowList.get(i).getEntityId());
                        mTotalNum = mTotalNum + mTotalCrowList.get(i).getCount();
                    }
                }
                intent.putStringArrayListExtra("mOwn", mOwn);
                intent.putExtra("count", String.valueOf(mTotalNum));
                setResult(10, intent);
                finish();
                break;
        }
    }

    @Override
    public void OnItemClick(View v, int position, int classificationType) {
        switch (v.getId()) {
            case R.id.rl_crow_type:
                // Selection is allowed only for crowd type "10"; for any other type, taps leave
                // every row unchanged. classificationType is not used.
                if (mCrowdType.equals("10")) {
                    if (mTotalCrowList.get(position).isCheck()) {
                        mTotalCrowList.get(position).setCheck(false);
                    } else {
                        mTotalCrowList.get(position).setCheck(true);
                    }
                    // notifyItemChanged rebinds just this row, so its check box picks up the new
                    // flag.
                    mOwnAdapter.notifyItemChanged(position);
                }
                break;
        }
    }
}
