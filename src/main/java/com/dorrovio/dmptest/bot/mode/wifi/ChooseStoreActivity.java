/*
 * Shows a paged list of stores fetched from a server, lets the user check at most one, and returns
 * that store's id, name and ssid to the calling screen. loadData sends tencentId, page and rows
 * through StoreCase, and each successful page is appended to mTotal. StoreAdapter holds that same
 * list, so notify calls redraw it. Pull-to-refresh and the empty page reset page to 1 and clear
 * mTotal before reloading, while load-more advances page. mPosition tracks the single checked row.
 */
package com.dorrovio.dmptest.bot.mode.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.wifi.store.BStoreResult;
import com.dorrovio.dmptest.bot.mode.wifi.store.StoreCase;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.MyDialog;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseStoreActivity extends BaseActivity implements StoreAdapter.ItemClickListener,View.OnClickListener{
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Page number for the next request, starting at 1; load-more advances it, and refresh and the
     * empty page reset it.
     */
    private int page = 1;
    private int rows = 10;
    private RecyclerView mChooseCrowdRv;
    private Button mSureSubmitBt;
    /**
     * Index in mTotal of the checked row, or -1 when no row is checked.
     */
    private int mPosition = -1;
    private StoreAdapter mStoreAdapter;
    private LinearLayout mLinePage;
    /**
     * Server's total store count from the last response; load-more compares it with the pages
     * already requested.
     */
    private int mNumTotal;
    private List<BStoreResult.RowsBean> mBStoreResults;
    /**
     * Every row loaded so far, across pages. The adapter keeps this same list, so it is cleared
     * and filled in place and never replaced.
     */
    private List<BStoreResult.RowsBean> mTotal;
    private MyDialog dialog;
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_store);
        dialog = MyDialog.showDialog(this);
        //获取控件
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.friend_refreshLayout);
        mChooseCrowdRv = (RecyclerView) findViewById(R.id.rv_choose_crowd);
        mSureSubmitBt = (Button) findViewById(R.id.sure_submit_bt);
        mLinePage = (LinearLayout) findViewById(R.id.line_page).findViewById(R.id.line_page);
        //设置点击监听
        mLinePage.setOnClickListener(this);
        mSureSubmitBt.setOnClickListener(this);
        share = this.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        //初始化变量
        mTotal = new ArrayList<>();
        loadData(page);
        smartRefreshListener();

    }

    /**
     * * 功    能:请求门店数据
     */
    public void loadData(final int page) {
        // JSONObject.put and URLEncoder.encode throw checked exceptions; both are caught here and
        // only printed.
        try {
            dialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tencentId",share.getString("tencentid",""));
            jsonObject.put("page",page);
            jsonObject.put("rows",rows);
            StoreCase storeCase = new StoreCase(1, URLEncoder.encode(Token.gettoken(),"utf-8"), jsonObject.toString());
            storeCase.execute(new PureSubscriber<BStoreResult>(){
                @Override
                public void onSuccess(BStoreResult data) {
                    dialog.dismiss();
                    mBStoreResults = new ArrayList<>();
                    mBStoreResults = data.getRows();
                    // Rows are appended, not swapped in, so the list grows page after page until a
                    // refresh clears it.
                    mTotal.addAll(mBStoreResults);
                    mNumTotal = data.getTotal();
                    // A total of zero swaps the list for the clickable empty page, whose click
                    // reloads page 1.
                    if(mNumTotal==0){
                        mLinePage.setVisibility(View.VISIBLE);
                        mSmartRefreshLayout.setVisibility(View.GONE);
                    }
                    else {
                        mLinePage.setVisibility(View.GONE);
                        mSmartRefreshLayout.setVisibility(View.VISIBLE);
                        // All check marks are cleared after every page load, so a selection never
                        // survives loading more rows.
                        for (int i =0;i<mTotal.size();i++){
                            mTotal.get(i).setChecked(false);
                        }
                        //所有门店已取消选中
                        mPosition = -1;
                        // The adapter is built only once, on the first response with a nonzero
                        // total, and is bound to mTotal.
                        if(mStoreAdapter==null)
                            initRecycleView();
                        mStoreAdapter.notifyDataSetChanged();
                    }

                }
                @Override
                public void onFailure(Throwable throwable) {
                    dialog.dismiss();
                    // On failure the empty page is shown, so the user can tap it to retry.
                    mLinePage.setVisibility(View.VISIBLE);
                    mSmartRefreshLayout.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 功    能:初始化门店列表
     */
    public void initRecycleView() {
        mStoreAdapter = new StoreAdapter(mTotal,this);
        mStoreAdapter.setItemClickListener(this);
        //设置管理器
        mChooseCrowdRv.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        mChooseCrowdRv.setAdapter(mStoreAdapter);
    }
    /**
     * * 功    能:下拉刷新上拉加载监听
     */
    private void smartRefreshListener() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                // With mNumTotal 25, moving to page 3 gives 25 - 20 = 5 > 0, so it loads. Moving
                // to page 4 gives 25 - 30 < 0, so only the last-page toast appears.
                if (mNumTotal - (page - 1) * 10 > 0) {
                    loadData( page);
                    refreshlayout.finishLoadmore();
                    // Shows page / (total / 10 rounded up). With 25 stores, page 2 shows 2/3.
                    ToastUtils.showShort(ChooseStoreActivity.this,page+"/"+((mNumTotal+9)/10));
                } else {
                    refreshlayout.finishLoadmore();
                    ToastUtils.showShort(ChooseStoreActivity.this,"最后一页了");
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                // The list is cleared and the adapter notified before the reload, so the view
                // stops showing the old rows while the new request is pending.
                mTotal.clear();
                if(mStoreAdapter!=null)
                    mStoreAdapter.notifyDataSetChanged();
                loadData(page); //当刷新后 清空数据 增加数据
                refreshlayout.finishRefresh();
            }
        });
    }


    //选择门店监听
    @Override
    public void OnItemClick(View v, int position) {
        // Single-choice toggle. Clicking the checked row unchecks it, and clicking any row while
        // none is checked checks it. Clicking another row moves the check: with mPosition 2, a
        // click on 5 unchecks and redraws row 2, checks row 5, and sets mPosition to 5.
        switch (v.getId()) {
            case R.id.rl_check:
                if(mPosition==position){
                    mTotal.get(mPosition).setChecked(false);
                    mStoreAdapter.notifyItemChanged(position);
                    mPosition = -1;
                }
                else if (mPosition != position && mPosition != -1) {
                    // The old row is unchecked and redrawn first, so only one row is ever shown
                    // checked.
                    mTotal.get(mPosition).setChecked(false);
                    mStoreAdapter.notifyItemChanged(mPosition);
                    mTotal.get(position).setChecked(true);
                    mPosition = position;
                    mStoreAdapter.notifyItemChanged(position);
                } else if (mPosition == -1) {
                    mPosition = position;
                    mTotal.get(position).setChecked(true);
                    mStoreAdapter.notifyItemChanged(mPosition);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_submit_bt:
                int num = -1;
                // The confirm button scans mTotal for a checked row instead of reading mPosition.
                // It returns result code 11 with storeid, shopname and ssid, then finishes.
                for (int i = 0;i<mTotal.size();i++){
                    if(mTotal.get(i).isChecked()){
                          num = i;
                        Intent intent = new Intent();
                        intent.putExtra("storeid",mTotal.get(i).getShop_id());
                        intent.putExtra("shopname",mTotal.get(i).getShop_name());
                        intent.putExtra("ssid",mTotal.get(i).getSsid());
                        setResult(11, intent);
                        finish();
                    }
                }
                // num stays -1 only when no row is checked, and then a prompt asks the user to
                // choose a store.
                if(num==-1)
                    ToastUtils.showShort(this,"请选择门店");
                break;
            case R.id.line_page:
                // The empty page reloads from page 1 after clearing the list, the same way
                // pull-to-refresh does.
                page = 1;
                mTotal.clear();
                loadData(page);
                break;
        }
    }
}
