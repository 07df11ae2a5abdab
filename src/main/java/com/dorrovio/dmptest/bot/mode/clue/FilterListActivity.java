package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.ItemSelectClickListener;
import com.dorrovio.dmptest.bot.mode.customer.ClassificationCase;
import com.dorrovio.dmptest.bot.mode.customer.CrmListAdapter;
import com.dorrovio.dmptest.bot.mode.customer.HomeCrmAdapter;
import com.dorrovio.dmptest.bot.mode.customer.result.ClassFollowResult;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmCusListResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the customer list (CusActivity) and the clue list (ClueActivity) share: the rows, whose call
 * icon dials the row's phone, and the filters. Source channel, follow state and level are one
 * checkable list each (classification type 0, 1, 2 in origin_rv, state_rv, type_rv); dial state is
 * tv_dial_all / tv_dial_yes / tv_dial_no (mOverDial: null all, true dialled, false not dialled).
 * A changed filter calls reload().
 */
public abstract class FilterListActivity extends BaseActivity implements View.OnClickListener, ItemSelectClickListener {
    public List<CrmCusListResult.ResponseBean.DataBean> mTotalList = new ArrayList<>();
    public Boolean mOverDial;
    public String custTypeId;
    public String followStateId;
    public String custOriginId;
    protected SharedPreferences share;
    private Map<Integer, List<ClassFollowResult.ResponseBean.DataBean>> mFilterLists = new HashMap<>();
    private Map<Integer, HomeCrmAdapter> mFilterAdapters = new HashMap<>();

    /** Clears the list and loads page 1 with the current filters. */
    protected abstract void reload();

    /** Wires the rows' call icon and the filters of the content view; call after setContentView. */
    protected void initFilters(CrmListAdapter adapter) {
        share = getSharedPreferences("logininfo", MODE_PRIVATE);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTotalList.get(position).getPhone())));
            }
        });
        getclassification(0, (RecyclerView) findViewById(R.id.origin_rv));
        getclassification(1, (RecyclerView) findViewById(R.id.state_rv));
        getclassification(2, (RecyclerView) findViewById(R.id.type_rv));
        findViewById(R.id.tv_dial_all).setOnClickListener(this);
        findViewById(R.id.tv_dial_yes).setOnClickListener(this);
        findViewById(R.id.tv_dial_no).setOnClickListener(this);
    }

    /** Loads one filter list (0 source channel, 1 follow state, 2 level) into its RecyclerView. */
    public void getclassification(final int classificationType, final RecyclerView recyclerView) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("classificationType", classificationType);
            new ClassificationCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<ClassFollowResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                }

                @Override
                public void onSuccess(ClassFollowResult data) {
                    HomeCrmAdapter adapter = new HomeCrmAdapter(FilterListActivity.this, data.getResponse().getData(), classificationType);
                    adapter.ItemSelectClickListener(FilterListActivity.this);
                    mFilterLists.put(classificationType, data.getResponse().getData());
                    mFilterAdapters.put(classificationType, adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(FilterListActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(adapter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A filter row: checks it (unchecking the others of its list) or unchecks it, then reloads. */
    @Override
    public void OnItemClick(View view, int position, int classificationType) {
        List<ClassFollowResult.ResponseBean.DataBean> list = mFilterLists.get(classificationType);
        boolean check = !list.get(position).isCheck();
        for (ClassFollowResult.ResponseBean.DataBean bean : list) {
            bean.setCheck(false);
        }
        list.get(position).setCheck(check);
        mFilterAdapters.get(classificationType).notifyDataSetChanged();
        String id = check ? list.get(position).getValue() : null;
        if (classificationType == 0) {
            custOriginId = id;
        } else if (classificationType == 1) {
            followStateId = id;
        } else {
            custTypeId = id;
        }
        reload();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dial_all:
                mOverDial = null;
                reload();
                break;
            case R.id.tv_dial_yes:
                mOverDial = true;
                reload();
                break;
            case R.id.tv_dial_no:
                mOverDial = false;
                reload();
                break;
        }
    }
}
