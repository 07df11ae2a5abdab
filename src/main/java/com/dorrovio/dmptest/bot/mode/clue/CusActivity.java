package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.ItemSelectClickListener;
import com.dorrovio.dmptest.bot.mode.customer.ClassificationCase;
import com.dorrovio.dmptest.bot.mode.customer.CrmCusListCase;
import com.dorrovio.dmptest.bot.mode.customer.CrmListAdapter;
import com.dorrovio.dmptest.bot.mode.customer.HomeCrmAdapter;
import com.dorrovio.dmptest.bot.mode.customer.ImportPopWindow;
import com.dorrovio.dmptest.bot.mode.customer.result.ClassFollowResult;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmCusListResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Customer list, ten a page. Filters: source channel, follow state and level (one checkable list
 * each, by classification type 0, 1, 2) and dial state (mOverDial: null all, true dialled, false
 * not dialled). A row opens the customer's detail, its call icon dials the customer, "导入" opens
 * ImportPopWindow.
 */
public class CusActivity extends BaseActivity implements View.OnClickListener, ItemSelectClickListener {

    public static CusActivity mcusActivity;
    public List<CrmCusListResult.ResponseBean.DataBean> mTotalList;
    public Boolean mOverDial;
    public String custTypeId;
    public String followStateId;
    public String custOriginId;
    private SharedPreferences share;
    private SmartRefreshLayout mSmartrefresh;
    private LinearLayout mLine_page;
    private CrmListAdapter mCrmListAdapter;
    private int mPage = 1;
    private int mNumTotal;
    private Map<Integer, List<ClassFollowResult.ResponseBean.DataBean>> mFilterLists = new HashMap<>();
    private Map<Integer, HomeCrmAdapter> mFilterAdapters = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus);
        mcusActivity = this;
        share = getSharedPreferences("logininfo", MODE_PRIVATE);
        mTotalList = new ArrayList<>();
        mSmartrefresh = (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        mLine_page = (LinearLayout) findViewById(R.id.line_page);
        mCrmListAdapter = new CrmListAdapter(this, mTotalList, "1");
        mCrmListAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTotalList.get(position).getPhone())));
            }
        });
        RecyclerView cus_rv = (RecyclerView) findViewById(R.id.cus_rv);
        cus_rv.setLayoutManager(new LinearLayoutManager(this));
        cus_rv.setAdapter(mCrmListAdapter);
        getclassification(0, (RecyclerView) findViewById(R.id.origin_rv));
        getclassification(1, (RecyclerView) findViewById(R.id.state_rv));
        getclassification(2, (RecyclerView) findViewById(R.id.type_rv));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_import).setOnClickListener(this);
        findViewById(R.id.tv_dial_all).setOnClickListener(this);
        findViewById(R.id.tv_dial_yes).setOnClickListener(this);
        findViewById(R.id.tv_dial_no).setOnClickListener(this);
        mLine_page.setOnClickListener(this);
        smartRefreshListener();
        getCustom(mOverDial, mPage, custTypeId, followStateId, custOriginId, "", 1);
    }

    /**
     * Fetches one page and appends it to mTotalList. Null filters are left out of the request.
     * type is 1 (customers).
     */
    public void getCustom(Boolean overDial, int page, String custTypeId, String followStateId,
                          String custOriginId, String searchWord, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("row", 10);
            jsonObject.put("custTypeId", custTypeId);
            jsonObject.put("followStateId", followStateId);
            jsonObject.put("custOriginId", custOriginId);
            jsonObject.put("overDial", overDial);
            jsonObject.put("searchWord", searchWord);
            new CrmCusListCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<CrmCusListResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    mLine_page.setVisibility(View.VISIBLE);
                    mSmartrefresh.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(CrmCusListResult data) {
                    mNumTotal = data.getResponse().getTotal();
                    mTotalList.addAll(data.getResponse().getData());
                    mCrmListAdapter.notifyDataSetChanged();
                    mLine_page.setVisibility(mNumTotal == 0 ? View.VISIBLE : View.GONE);
                    mSmartrefresh.setVisibility(mNumTotal == 0 ? View.GONE : View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                    HomeCrmAdapter adapter = new HomeCrmAdapter(CusActivity.this, data.getResponse().getData(), classificationType);
                    adapter.ItemSelectClickListener(CusActivity.this);
                    mFilterLists.put(classificationType, data.getResponse().getData());
                    mFilterAdapters.put(classificationType, adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(CusActivity.this, LinearLayoutManager.HORIZONTAL, false));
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

    private void reload() {
        mPage = 1;
        mTotalList.clear();
        getCustom(mOverDial, mPage, custTypeId, followStateId, custOriginId, "", 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_import:
                new ImportPopWindow(this).showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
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
            case R.id.line_page:
                reload();
                break;
        }
    }

    private void smartRefreshListener() {
        mSmartrefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPage++;
                // mPage is already incremented: (mPage - 1) * 10 rows are loaded.
                if (mNumTotal - (mPage - 1) * 10 > 0) {
                    getCustom(mOverDial, mPage, custTypeId, followStateId, custOriginId, "", 1);
                } else {
                    mPage--;
                    ToastUtils.showShort(CusActivity.this, "最后一页了");
                }
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reload();
                refreshlayout.finishRefresh();
            }
        });
    }
}
