/*
 * Lets the user pick seed crowds from a paged server list and returns the picked ids and their
 * summed counts to the caller. The "crowType" extra decides which of three requests fills the
 * list, the label shown, the adapter type string, the rule applied when a row is tapped and which
 * add-crowd screen opens. Each successful response appends a page of 20 rows to mTotalCrowList,
 * checks rows whose ids appear in the incoming "mSeedList" extra, creates the adapter on first use
 * and refreshes it. onResume and pull-to-refresh reset to page 1, load-more moves to the next
 * page, and submit scans every loaded row for checked ones.
 */
package com.dorrovio.dmptest.bot.mode.customer.conversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemSelectClickListener;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.AddClickCase;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.SegmentCase;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.WifiSegmentCase;
import com.dorrovio.dmptest.bot.mode.customer.result.SeedList;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.AddAdvertisingCrowd;
import com.dorrovio.dmptest.bot.ui.activity.AddCorwdActivity;
import com.dorrovio.dmptest.bot.ui.activity.AddWifiCorwdActivity;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.MyDialog;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
种子人群选择页面
 */
public class SeedCrowActivity extends BaseActivity implements View.OnClickListener,ItemSelectClickListener{

    private ImageView tv_back;
    private TextView mTv_add_crowd,mChoose_crowd;
    private Button mSure_submit_bt;
    private RecyclerView mSeed_rv;
    private SeedAdapter mSeedAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Login preferences; their "siteid" string is sent as siteId in every list request, or an
     * empty string when absent.
     */
    private SharedPreferences share;
    private PopupWindow mPopupWindow;
    private RelativeLayout mRelativeLayout_rl;

    /**
     * Also the page number sent in each request; onResume and onRefresh reset it to 1 and
     * onLoadmore increments it before fetching.
     */
    private int mPage=1;//默认第一页
    /**
     * Total row count reported by the latest response; onLoadmore compares it with the rows
     * already requested to decide whether another page exists.
     */
    private int mNumTotal;
    /**
     * Sum of getCount over the checked rows, built on submit and returned as the "count" extra in
     * string form.
     */
    private int mTotalNum=0;
    /**
     * mCrowList holds only the latest page and is used for preselection. mTotalCrowList holds
     * every page loaded since the last reset and is the list given to SeedAdapter, so each change
     * to it is followed by a notify call.
     */
    private List<SeedList.RowsBean> mCrowList,mTotalCrowList;
    /**
     * "2" and "4" each choose their own request, and any other value falls through to the WiFi
     * request. Tap handling and the add button react only to "2", "3" and "4".
     */
    private String mCrowdType;

    public MyDialog dialog;

    /**
     * mSeed collects the ids returned on submit. mSeedList holds ids the caller already chose and
     * is used to pre-check rows.
     */
    private ArrayList<Integer> mSeed,mSeedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_crow);
        share = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mCrowdType = getIntent().getStringExtra("crowType");
        mSeed_rv= (RecyclerView) findViewById(R.id.seed_rv);
        tv_back= (ImageView) findViewById(R.id.tv_back);
        mSeed=new ArrayList<>();
        mSeedList=new ArrayList<>();
        // Created here but shown only by getCrowdData; all three requests dismiss it on both
        // success and failure.
        dialog = MyDialog.showDialog(SeedCrowActivity.this);
        mSeedList = getIntent().getIntegerArrayListExtra("mSeedList");
        mSure_submit_bt= (Button) findViewById(R.id.sure_submit_bt);
        mSmartRefreshLayout= (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        mTv_add_crowd= (TextView) findViewById(R.id.tv_add_crowd);
        mChoose_crowd= (TextView) findViewById(R.id.choose_crowd);
        mRelativeLayout_rl= (RelativeLayout) findViewById(R.id.relativeLayout_rl);

        tv_back.setOnClickListener(this);
        mSure_submit_bt.setOnClickListener(this);
        mTv_add_crowd.setOnClickListener(this);
        mTotalCrowList=new ArrayList<>();
        // No request is made here; the first load comes from onResume, which runs after onCreate.
        smartRefreshListener();

    }

    /*根据人群类型获取数据*/
    public void getSeedCrow(String mCrowdType) {
        // equals is called on mCrowdType, so the "crowType" extra must be present. Any value other
        // than "2" or "4", including "3", loads WiFi crowds.
        if (mCrowdType.equals("2")) {//2到店人群
            mChoose_crowd.setText("到店人群");
            getCrowdData();
        }else if (mCrowdType.equals("4")){//广告点击人群
            mChoose_crowd.setText("广告人群");
            getAddClick();
        }else {//WIFI人群
            mChoose_crowd.setText("WiFi人群");
            getWifiCrowd();
        }
    }

    /*获取WiFi数据*/
  public void getWifiCrowd(){
      try {
          // Request body: site id, page, 20 rows per page, newest UpdateTime first. JSONObject.put
          // and URLEncoder.encode throw checked exceptions, which is why the whole build sits in a
          // try block that only prints them.
          JSONObject jsonObject=new JSONObject();
          jsonObject.put("siteId",share.getString("siteid",""));
          jsonObject.put("page",mPage);
          jsonObject.put("rows",20);
          jsonObject.put("sort","UpdateTime");
          jsonObject.put("order","desc");
          // The request runs asynchronously, and its result arrives only through the subscriber
          // callbacks below.
          new WifiSegmentCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString())
                  .execute(new PureSubscriber<SeedList>() {
                      @Override
                      public void onFailure(Throwable throwable) {
                          dialog.dismiss();
                      }
                      @Override
                      public void onSuccess(SeedList data) {
                          dialog.dismiss();
                          // Stores the server total for the load-more check, keeps the new page in
                          // mCrowList and appends it to the accumulated list.
                          mNumTotal=data.getTotal();
                          mCrowList =new ArrayList<>();
                          mCrowList=data.getRows();
                          mTotalCrowList.addAll(mCrowList);
                          // Ids passed in through "mSeedList" are compared as strings with each
                          // row id. Only the new page is scanned, so a row the user unchecked on
                          // an earlier page stays unchecked.
                          if (!IsEmpty.list(mSeedList)){
                              for(int i=0; i< mCrowList.size(); i++) {
                                  for (int j=0;j< mSeedList.size();j++){
                                      if (String.valueOf(mSeedList.get(j)).equals(mCrowList.get(i).getId())){
                                          mCrowList.get(i).setCheck(true);
                                      }
                                  }
                              }
                          }
                          // The adapter is created once, on the first successful response, with
                          // type "2" for WiFi rows; later pages only refresh it. The adapter type
                          // string is therefore not the same as mCrowdType.
                          if (mSeedAdapter==null){
                              intiRecycleView("2");
                          }
                          mSeedAdapter.notifyDataSetChanged();
                        }
                  });

      }catch (Exception e){
          e.printStackTrace();
      }
  }

    /*种子人群获取到店人群*/
    public void getCrowdData() {
        try {
            // Shows the loading dialog that either callback dismisses.
            dialog.show();
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("siteId",share.getString("siteid",""));
            jsonObject.put("page",mPage);
            jsonObject.put("rows",20);
            jsonObject.put("sort","UpdateTime");
            jsonObject.put("order","desc");
            // Only the store-visit request adds status "false"; the other fields match the WiFi
            // request.
            jsonObject.put("status","false");
            new SegmentCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<SeedList>() {
                @Override
                public void onFailure(Throwable throwable) {
                    dialog.dismiss();
                }
                @Override
                public void onSuccess(SeedList data) {
                    dialog.dismiss();
                    mNumTotal=data.getTotal();
                    mCrowList =new ArrayList<>();
                    mCrowList=data.getRows();
                    mTotalCrowList.addAll(mCrowList);
                    // Same preselection as in getWifiCrowd: rows of this page whose string id
                    // equals an id from mSeedList are checked.
                    if (!IsEmpty.list(mSeedList)){
                        for(int i=0;i< mCrowList.size();i++) {
                            for (int j=0;j< mSeedList.size();j++){
                                if (String.valueOf(mSeedList.get(j)).equals(mCrowList.get(i).getId())){
                                    mCrowList.get(i).setCheck(true);
                                }
                            }
                        }
                    }
                    if (mSeedAdapter==null){
                        // Store-visit rows use adapter type "0".
                        intiRecycleView("0");
                    }
                    mSeedAdapter.notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /*种子人群获取广告点击人群*/
    public void getAddClick(){
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("siteId",share.getString("siteid",""));
            jsonObject.put("page",mPage);
            jsonObject.put("rows",20);
            jsonObject.put("sort","UpdateTime");
            jsonObject.put("order","desc");
            // Same body as the WiFi request, without the status field.
            new AddClickCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString())
                    .execute(new PureSubscriber<SeedList>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            dialog.dismiss();

                        }
                        @Override
                        public void onSuccess(SeedList data) {
                            dialog.dismiss();
                            mNumTotal=data.getTotal();
                            mCrowList =new ArrayList<>();
                            mCrowList=data.getRows();
                            mTotalCrowList.addAll(mCrowList);
                            if (!IsEmpty.list(mSeedList)) {
                                for (int i = 0; i < mCrowList.size(); i++) {
                                    for (int j = 0; j < mSeedList.size(); j++) {
                                        if (String.valueOf(mSeedList.get(j)).equals(mCrowList.get(i).getId())) {
                                            mCrowList.get(i).setCheck(true);
                                        }
                                    }
                                }
                            }
                            if (mSeedAdapter==null){
                                // Ad-click rows use adapter type "1".
                                intiRecycleView("1");
                            }
                            mSeedAdapter.notifyDataSetChanged();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
  }

    /*recyclerView适配器*/
    public void intiRecycleView(String Type) {
        // Builds the adapter over mTotalCrowList with the given type string and registers this
        // activity for item taps.
        mSeedAdapter=new SeedAdapter(this, mTotalCrowList,Type);
        mSeedAdapter.setOnItemClickListener(this);//列表点击事件
        // Runs once per activity instance, because every caller checks mSeedAdapter for null
        // first.
        mSeed_rv.setLayoutManager(new LinearLayoutManager(this));
        mSeed_rv.setAdapter(mSeedAdapter);
    }

    /*item——recyclerView点击事件*/
    @Override
    public void OnItemClick(View v, int position, int classificationType) {
        switch (v.getId()){
            case R.id.rl_crow_type://种子人群
                // Store-visit rows: a row whose status is true cannot be picked and opens a
                // centered popup instead, while other rows toggle their check.
                if (mCrowdType.equals("2")) {
                    if (mTotalCrowList.get(position).isStatus()){//status为true时不可选择，弹窗提示
                        View view = LayoutInflater.from(SeedCrowActivity.this).inflate(R.layout.pop_dismiss, null);
                        mPopupWindow = new PopupWindow();
                        mPopupWindow.setContentView(view);
                        mPopupWindow.setOutsideTouchable(true);
                        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        mPopupWindow.setFocusable(true);
                        mPopupWindow.showAtLocation(mRelativeLayout_rl, Gravity.CENTER,0,0);//布局中居中显示
                        // Starts mTimer, which closes the popup after one second.
                        mTimer.start();//手动开启定时器
                        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // An outside touch closes the popup at once and consumes the
                                // event. Any other touch starts the countdown again and passes the
                                // event on.
                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    mPopupWindow.dismiss();
                                    return true;
                                }
                                else{
                                    mTimer.start();
                                    return false;
                                }
                            }
                        });
                    }else {
                        if (mTotalCrowList.get(position).isCheck()){
                            mTotalCrowList.get(position).setCheck(false);
                        }else {
                            mTotalCrowList.get(position).setCheck(true);
                        }
                        // Only the tapped row is redrawn.
                        mSeedAdapter.notifyItemChanged(position);

                    }
                }
                // Ad-click rows follow the opposite rule: only rows with status true toggle, and
                // the rest show a toast saying the crowd has not finished and cannot be used.
                if (mCrowdType.equals("4")) {
                    if (mTotalCrowList.get(position).isStatus()) {
                        if (mTotalCrowList.get(position).isCheck()) {
                            mTotalCrowList.get(position).setCheck(false);
                        } else {
                            mTotalCrowList.get(position).setCheck(true);
                        }
                        mSeedAdapter.notifyItemChanged(position);
                    }else {
                        ToastUtils.showShort(SeedCrowActivity.this, "人群未结束不可投放");
                    }
                }
                // Rows of type "3" toggle with no status check.
                if (mCrowdType.equals("3")) {
                    if (mTotalCrowList.get(position).isCheck()) {
                        mTotalCrowList.get(position).setCheck(false);
                    } else {
                        mTotalCrowList.get(position).setCheck(true);
                    }
                    mSeedAdapter.notifyItemChanged(position);

                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.sure_submit_bt://提交按钮
                // Collects every checked row across all loaded pages. Example: checked rows with
                // ids "7" and "12" and counts 100 and 50 give mSeed [7, 12] and count "150".
                // Integer.valueOf needs each id to be a decimal integer string, otherwise it
                // throws NumberFormatException.
                Intent intent=new Intent(SeedCrowActivity.this,CreateTaskActivity.class);
                for(int i=0; i< mTotalCrowList.size(); i++) {
                    if (mTotalCrowList.get(i).isCheck()){
                        mSeed.add(Integer.valueOf(mTotalCrowList.get(i).getId()));
                        mTotalNum+= mTotalCrowList.get(i).getCount();
                    }
                }
                intent.putIntegerArrayListExtra("mSeed",mSeed);
                intent.putExtra("count",String.valueOf(mTotalNum));
                // Returns the selection under result code 9 and closes the page.
                setResult(9,intent);
                finish();
                break;
            case R.id.tv_add_crowd://跳转添加人群
                // Opens the add screen matching the crowd type. When the user comes back, onResume
                // reloads page 1, so a newly added crowd can appear.
                if (mCrowdType.equals("2")) {
                    Intent intent1 = new Intent(SeedCrowActivity.this, AddCorwdActivity.class);
                    startActivity(intent1);
                }else if (mCrowdType.equals("3")){
                    Intent intent2 = new Intent(SeedCrowActivity.this, AddWifiCorwdActivity.class);
                    startActivity(intent2);
                }
                else if (mCrowdType.equals("4")){
                    Intent intent1 = new Intent(SeedCrowActivity.this, AddAdvertisingCrowd.class);
                    startActivity(intent1);
                }
                break;
        }
    }

    /*下拉刷新与上拉加载监听*/
    private void smartRefreshListener() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // mPage is advanced before the check, so (mPage-1)*20 counts rows already
                // requested. With 45 rows, page 2 gives 45-20=25>0 and fetches, page 3 gives
                // 45-40=5>0 and fetches, and page 4 gives 45-60<0 and reports the last page.
                mPage++;
                if ((mNumTotal-(mPage-1)*20)>0){//大于0为还不是到最后一页
                    getSeedCrow(mCrowdType);
                    // Called right after the request starts, not when it returns; the rows appear
                    // once onSuccess notifies the adapter.
                    refreshlayout.finishLoadmore();
                    // Shows the current page over the page count, e.g. page 2 of 45 rows gives
                    // "2/3" because (45 + 19)/20 = 3 in integer division.
                    ToastUtils.showShort(SeedCrowActivity.this, mPage +"/"+((mNumTotal+19)/20));

                }else {//否则为最后一页
                    refreshlayout.finishLoadmore();
                    ToastUtils.showShort(SeedCrowActivity.this, "最后一页了");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Drops every loaded row, including checks the user set, and reloads from page 1.
                // Rows are then checked again only from mSeedList.
                mPage=1;
                mTotalCrowList.clear();
                // The adapter stays null until the first successful response, so the notify is
                // guarded.
                if (mSeedAdapter!=null){
                    mSeedAdapter.notifyDataSetChanged();
                }
                getSeedCrow(mCrowdType);
                // As with load-more, the spinner stops before the asynchronous request finishes.
                refreshlayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this page, including after one of the add-crowd screens, clears the list
        // and fetches again from page 1 so the list reflects the current server data.
        mPage=1;
        mTotalCrowList.clear();
        if (mSeedAdapter!=null){
            mSeedAdapter.notifyDataSetChanged();
        }
        getSeedCrow(mCrowdType);
    }

    /*倒计时自动关闭popwindow*/
    CountDownTimer mTimer =new CountDownTimer(1000,10){
        @Override
        public void onTick(long millisUntilFinished) {

        }
        @Override
        public void onFinish() {
            mPopupWindow.dismiss();
        }
    };


}
