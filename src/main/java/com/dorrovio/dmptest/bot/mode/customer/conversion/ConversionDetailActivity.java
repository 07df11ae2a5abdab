/*
 * Shows a paged, filterable list of conversion tasks and lets the user start a task that has not
 * been launched yet. loaData posts the site id, status filter, page and name to the list endpoint
 * and appends each page to mTotalList, which ConDetailAdapter shares. The adapter is created on
 * the first non-empty result. The filter popup, pull-to-refresh, the empty/failure view and a
 * successful start all reset to page 1 and clear the list before loading, while load-more appends
 * the next page. Switch taps arrive through OnItemClick, ask for confirmation and then call
 * openSwich.
 */
package com.dorrovio.dmptest.bot.mode.customer.conversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.ClueCase;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.conversionopen;
import com.dorrovio.dmptest.bot.mode.customer.result.ConversionListResult;
import com.dorrovio.dmptest.bot.mode.customer.result.CreatetaskResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.ui.activity.SearchPageActivity;
import com.dorrovio.dmptest.bot.util.CustomDialog;
import com.dorrovio.dmptest.bot.util.MyDialog;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConversionDetailActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {
    private ImageView mTv_back;
    private ConversionAdapter mConversionAdapter;
    /**
     * Rows for the filter popup. Each map holds a label under "typename" and a selected flag under
     * "boolean", and one flag is true after onCreate and after each filter choice.
     */
    private ArrayList<HashMap<String, Object>> mList = new ArrayList<HashMap<String, Object>>();
    private RecyclerView mConversion_detail_rv;
    private PopupWindow mPopWindow;
    private LinearLayout mClue_transformation;
    private RelativeLayout mRelativeLayout;
    /**
     * Filter labels. An entry's index is the status code sent to the server, and the last entry
     * means no status filter.
     */
    String[] clue = {"未投放", "等待中", "投放中", "已结束", "全部"};
    private TextView mTv_conversion;
    private ConDetailAdapter mConDetailAdapter;
    private LinearLayout mLine_page;
    private List<ConversionListResult.ResponseBean.DataBean> mClueList;
    /**
     * Status code sent as taskStatus. It is null until a filter is chosen and after the last label
     * is picked; org.json drops a key whose value is null, so no status filter is sent then.
     */
    public String mClueType;
    /**
     * Total row count reported by the server for the current filter. With 10 rows per page, it
     * decides whether load-more fetches anything.
     */
    private int mNumTotal;
    /**
     * Number of the most recently requested page, starting at 1.
     */
    public int mPage = 1;
    private RecyclerView recyclerView;
    private SharedPreferences share;
    private int width;
    private ImageView mIv_search;
    private SmartRefreshLayout mAccount_refreshLayout;
    private SwitchView mSwich;
    public List<ConversionListResult.ResponseBean.DataBean> mTotalList;
    String mClueName;
    public String mName;
    /**
     * Holds the most recently created instance so other classes can reach it.
     */
    public static ConversionDetailActivity conversionDetailActivity;

    public MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion_detail);
        conversionDetailActivity = this;
        share = this.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bar areas; the resulting width becomes the popup width.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        width = dm.widthPixels;
        dialog = MyDialog.showDialog(ConversionDetailActivity.this);
        mConversion_detail_rv = (RecyclerView) findViewById(R.id.conversion_detail_rv);

        mClue_transformation = (LinearLayout) findViewById(R.id.Clue_transformation);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        mLine_page = (LinearLayout) findViewById(R.id.line_page);
        mTv_conversion = (TextView) findViewById(R.id.tv_conversion);
        mAccount_refreshLayout = (SmartRefreshLayout) findViewById(R.id.account_refreshLayout);
        mIv_search = (ImageView) findViewById(R.id.iv_search);
        mTv_back = (ImageView) findViewById(R.id.tv_back);
        mList = new ArrayList<HashMap<String, Object>>();
        mTotalList = new ArrayList<>();
        // Builds the five filter rows with only the last one selected, matching mClueType starting
        // as null.
        for (int i = 0; i < 5; i++) {
            HashMap<String, Object> mm = new HashMap<String, Object>();
            mm.put("typename", (clue[i]));
            if (i == 4) {
                mm.put("boolean", true);
            } else {
                mm.put("boolean", false);
            }
            mList.add(mm);
        }
        setOnclick();
        // First load with mClueType and mName both null, so neither key is sent.
        loaData(mClueType, mPage, mName);
        smartRefreshListener();
    }

    //自定义按钮监听
    public void setOnclick() {
        mClue_transformation.setOnClickListener(this);
        mIv_search.setOnClickListener(this);
        mTv_back.setOnClickListener(this);
        mLine_page.setOnClickListener(this);
    }

    //设置上拉下拉监听器
    private void smartRefreshListener() {
        mAccount_refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // mPage is advanced before the check. Example with mNumTotal 25: page 2 leaves 15
                // rows, so it loads and shows "2/3"; page 3 leaves 5 and shows "3/3"; page 4 gives
                // -5 and shows the last-page message. (mNumTotal + 9) / 10 rounds the total up to
                // whole pages.
                mPage++;
                if (mNumTotal - (mPage - 1) * 10 > 0) {
                    loaData(mClueType, mPage, mName);
                    // finishLoadmore runs as soon as the request is started; the rows are added
                    // later, in onSuccess.
                    refreshlayout.finishLoadmore();
                    ToastUtils.showShort(ConversionDetailActivity.this, mPage + "/" + ((mNumTotal + 9) / 10));
                } else {
                    refreshlayout.finishLoadmore();
                    ToastUtils.showShort(ConversionDetailActivity.this, "最后一页了");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                // The list is cleared and the adapter told at once, because loaData only appends.
                mTotalList.clear();
                if (mConDetailAdapter != null) {
                    mConDetailAdapter.notifyDataSetChanged();
                }
                loaData(mClueType, mPage, mName);
                refreshlayout.finishRefresh();
            }
        });

    }

    //数据适配器
    public void intiRecycleVew() {
        mConDetailAdapter = new ConDetailAdapter(ConversionDetailActivity.this, mTotalList);
        mConDetailAdapter.setItemClickListener(this);
        mConversion_detail_rv.setLayoutManager(new LinearLayoutManager(ConversionDetailActivity.this));
        mConversion_detail_rv.setAdapter(mConDetailAdapter);
    }

    //初始化筛选弹窗
    public void initPopwindow() {
        // Dims the whole window while the popup is shown; the dismiss listener restores full
        // opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_recycle_view, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.popurecycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The popup's adapter reports selections to OnItemClick, with this activity as its
        // listener.
        mConversionAdapter = new ConversionAdapter(ConversionDetailActivity.this, mList);
        mConversionAdapter.setItemClickListener(this);
        recyclerView.setAdapter(mConversionAdapter);
        mPopWindow = new PopupWindow(contentView);
        final float scale = getResources().getDisplayMetrics().density;
        //根据去到的密度像素来调整popwindows 的大小
        mPopWindow.setHeight((int) (250 * scale + 0.5f));
        mPopWindow.setWidth(width);
        mPopWindow.setAnimationStyle(R.style.popwin_anim);
        mPopWindow.setContentView(contentView);
        mPopWindow.setFocusable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });

    }

    //各种控件监听器
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.line_page:
                // The empty or failure view reloads on tap, with the current filter and no name
                // filter, from page 1. An empty name is sent as "", not omitted.
                mName = "";
                mPage = 1;
                mTotalList.clear();
                loaData(mClueType, mPage, mName);
                break;
            case R.id.iv_search:
                //跳转到搜索页面
                Intent it = new Intent(this, SearchPageActivity.class);
                it.putExtra("activity", "ConversionDetailActivity");
                startActivity(it);
                break;
            case R.id.Clue_transformation:
                // A new popup is built on each tap from the same mList, so the last selection
                // stays marked.
                initPopwindow();
                mPopWindow.showAsDropDown(mRelativeLayout, 0, 0);
                break;
        }
    }

    //条目点击回调
    @Override
    public void OnItemClick(View v, final int position) {
        switch (v.getId()) {
            case R.id.swich:
                // Kept in a field so the dialog callbacks reset the switch that was tapped.
                mSwich = (SwitchView) v;
                final CustomDialog customDialog = new CustomDialog(ConversionDetailActivity.this);
                customDialog.setTitle("消息提示");
                customDialog.setMessage("开启后该任务无法暂停或者修改，是否继续此操作?");
                customDialog.setYesOnclickListener("确定",
                        new CustomDialog.onYesOnclickListener() {
                            public void onYesClick() {
                                // openSwich receives the position reported by the adapter, which
                                // indexes mTotalList.
                                openSwich(position, mSwich);
                                customDialog.dismiss();
                            }
                        });
                customDialog.setNoOnclickListener("取消",
                        new CustomDialog.onNoOnclickListener() {
                            public void onNoClick() {
                                customDialog.dismiss();
                                // Cancel closes the switch again and rebinds all rows, which also
                                // resets every status-0 switch to closed.
                                mSwich.setOpened(false);
                                mConDetailAdapter.notifyDataSetChanged();
                            }
                        });
                customDialog.show();
                break;
            // Selections from the filter popup. The chosen label sets the status code through
            // gettype, and mName is kept, so an earlier name filter still applies.
            case R.id.all_financial_ll:
                mClueName = String.valueOf(mList.get(position).get("typename"));
                mClueType = gettype();
                // Clears every flag and then sets the chosen one, so only one row is marked.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).put("boolean", false);
                }
                mList.get(position).put("boolean", true);
                mPopWindow.dismiss();
                mPage = 1;
                mTv_conversion.setText(mClueName);
                mTotalList.clear();
                if (mConDetailAdapter != null) {
                    mConDetailAdapter.notifyDataSetChanged();
                }
                loaData(mClueType, mPage, mName);
                break;
        }

    }


    //开启接口
    public void openSwich(final int position, final SwitchView mSwich) {
        try {

            JSONObject jsonObject = new JSONObject();
            // The request carries only the task id of the row at this position.
            jsonObject.put("taskId", mTotalList.get(position).getTaskId());
            // The token is URL-encoded as UTF-8. A JSON or encoding exception is caught below, and
            // then no request is sent.
            new conversionopen(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<CreatetaskResult>() {
                @Override
                public void onFailure(Throwable e) {
                    mSwich.setOpened(false);
                    ToastUtils.showShort(ConversionDetailActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(CreatetaskResult data) {
                    // On success the list is reloaded from page 1, so the row shows its new status
                    // and loses its switch if the status is no longer "0".
                    if (data.isStatus()) {
                        mPage = 1;
                        mTotalList.clear();
                        mConDetailAdapter.notifyDataSetChanged();
                        loaData(mClueType, mPage, mName);
                        ToastUtils.showShort(ConversionDetailActivity.this, "开启成功");
                    } else {
                        // On a rejected request the switch closes, only that row is rebound, and
                        // the server's error message is shown.
                        mSwich.setOpened(false);
                        mConDetailAdapter.notifyItemChanged(position);
                        ToastUtils.showShort(ConversionDetailActivity.this, data.getErrormsg());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //将状态名称转换为状态码，"全部"返回null
    public String gettype() {
        // Stops before the last label, so only codes "0" to "3" can be returned. For example, the
        // third label returns "2".
        for (int i = 0; i < clue.length - 1; i++) {
            if (mClueName.equals(clue[i])) {
                return String.valueOf(i);
            }
        }
        return null;
    }

    //基本request请求的方式，以及返回回来的数据的处理
    public void loaData(String clueType, int page, final String name) {
        try {
            // The progress dialog is shown for each request and dismissed in both callbacks.
            dialog.show();

            JSONObject jsonObject = new JSONObject();
            // The site id comes from the "logininfo" preferences and defaults to an empty string.
            jsonObject.put("siteId", share.getString("siteid", ""));
            jsonObject.put("taskStatus", clueType);
            jsonObject.put("page", page);
            jsonObject.put("name", name);
            new ClueCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<ConversionListResult>() {
                @Override
                public void onFailure(Throwable e) {
                    // Failure shows the same view as an empty result, so a tap retries. Rows
                    // already loaded stay in mTotalList.
                    mLine_page.setVisibility(View.VISIBLE);
                    mAccount_refreshLayout.setVisibility(View.GONE);
                    dialog.dismiss();

                }

                @Override
                public void onSuccess(ConversionListResult data) {
                    dialog.dismiss();

                    mClueList = new ArrayList<>();
                    mClueList = data.getResponse().getData();
                    mNumTotal = data.getResponse().getTotal();
                    // Appends the page. Every page-1 caller clears mTotalList first, so a reload
                    // starts from an empty list.
                    mTotalList.addAll(mClueList);
                    // A zero total shows the empty view, whose tap reloads page 1. Otherwise the
                    // list is shown, and the adapter is created on first use.
                    if (mNumTotal == 0) {
                        mLine_page.setVisibility(View.VISIBLE);
                        mAccount_refreshLayout.setVisibility(View.GONE);
                    } else {
                        mLine_page.setVisibility(View.GONE);
                        mAccount_refreshLayout.setVisibility(View.VISIBLE);
                        if (mConDetailAdapter == null) {
                            intiRecycleVew();
                        }
                        mConDetailAdapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
