/*
 * Lists paged clue-search results and lets the user pick clues to transfer. The search word and
 * the year and area filters come from the launching intent and are turned once into JSON arrays.
 * getdata posts one page at a time and appends each non-empty page to mTotalList, which the
 * adapter displays. The adapter is built on the first non-empty page. Load-more asks for the next
 * page, while pull-to-refresh clears the list and starts again from page 1. Checkbox taps set
 * flags on rows in mTotalList. The two action buttons then pass either the checked rows or all
 * loaded rows to TransferClueActivity, together with the search parameters.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.clue.adapter.SeachClueAdapter;
import com.dorrovio.dmptest.bot.mode.clue.request.ClueDiscoveryCase;
import com.dorrovio.dmptest.bot.mode.clue.result.FindClueResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.MyActivityManager;
import com.dorrovio.dmptest.bot.util.MyDialog;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchClueActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {
    private RecyclerView mRv_search_clue;
    public MyDialog dialog;
    private SeachClueAdapter mSeachClueAdapter;
    /**
     * JSON copies of the year and area filters, filled once in onCreate and reused for every page
     * request.
     */
    private JSONArray mJsonYear=new JSONArray();
    private JSONArray mJsonArea=new JSONArray();
    private SmartRefreshLayout mRefresh_sf;
    private TextView mTv_clue_number;
    private TextView mTv_select_clue;
    private TextView mTv_all_clue;
    /**
     * Filters from the launching intent. Both extras must be present, since onCreate calls size()
     * on them, and they are forwarded unchanged to TransferClueActivity.
     */
    private ArrayList<String>mYearList;
    private ArrayList<String>mAreaList;
    /**
     * Scratch list of checked rows, rebuilt on each tap of the select button.
     */
    private List<FindClueResult.ResponseBean.DataBean> mList;
    /**
     * 1-based page number sent with each request; load-more advances it and refresh resets it.
     */
    private int mPage=1;
    private LinearLayout mLine_page;
    /**
     * Every row loaded so far, in page order. The adapter holds this same list, so appends, clears
     * and check toggles appear after notifyDataSetChanged.
     */
    private List<FindClueResult.ResponseBean.DataBean> mTotalList;
    /**
     * Total match count reported by the server; it bounds paging and the 1000-row transfer limit.
     */
    private int mNumTotal;
    private String mSearchWord;
    private ImageView mIv_back;
    /**
     * Rows of the latest page only.
     */
    private List<FindClueResult.ResponseBean.DataBean> mClueList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_clue);
        MyActivityManager.add(this);

        dialog=MyDialog.showDialog(this);
        mYearList=new ArrayList<>();
        mAreaList=new ArrayList<>();
        mTotalList=new ArrayList<>();
        mList=new ArrayList<>();

        mYearList=this.getIntent().getStringArrayListExtra("mYearList");

        mAreaList=this.getIntent().getStringArrayListExtra("mAreaList");

        mSearchWord=this.getIntent().getStringExtra("searchWord");

        mTv_select_clue=(TextView)findViewById(R.id.tv_select_clue);
        mTv_all_clue=(TextView)findViewById(R.id.tv_all_clue);

        mRv_search_clue=(RecyclerView)findViewById(R.id.rv_search_clue);

        mRefresh_sf=(SmartRefreshLayout)findViewById(R.id.refresh_sf);
        mIv_back=(ImageView)findViewById(R.id.iv_back);

        mLine_page=(LinearLayout)findViewById(R.id.line_page);

        mTv_clue_number=(TextView)findViewById(R.id.tv_clue_number);

        if (mYearList.size()!=0){
            for (int i=0;i<mYearList.size();i++){
                mJsonYear.put(mYearList.get(i));
            }
        }

        if (mAreaList.size()!=0){
            for(int i=0;i<mAreaList.size();i++){
                mJsonArea.put(mAreaList.get(i));
            }
        }

        // Loads the first page before the refresh listener is attached; no adapter exists until a
        // non-empty page arrives.
        getdata(mPage);

        smartRefreshListener();


        setOnclick();
    }

    public void setOnclick(){
        mIv_back.setOnClickListener(this);
        mTv_select_clue.setOnClickListener(this);
        mTv_all_clue.setOnClickListener(this);


    }

    /**
     * Called once, from the first non-empty page response; later pages only notify the adapter.
     */
    public void initView(){
        mSeachClueAdapter=new SeachClueAdapter(this,mTotalList);
        mSeachClueAdapter.setItemClickListener(this);
        mRv_search_clue.setLayoutManager(new LinearLayoutManager(this));
        mRv_search_clue.setAdapter(mSeachClueAdapter);
    }

    /**
     * Builds a body such as
     * {"searchWord":"x","searchFiledes":[...],"registrationYears":[...],"page":2} and sends it
     * with the URL-encoded token. Each successful page is appended to mTotalList rather than
     * replacing it, which is what lets load-more extend the list. Refresh must clear the list
     * before calling here.
     */
    public void getdata(int page){
        try {

            dialog.show();


            //生成一个用于线索搜索接口的JSON数据
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("searchWord",mSearchWord);

            // A filter key is left out entirely when IsEmpty.list reports its list as empty.
            if (!IsEmpty.list(mAreaList)){
                jsonObject.put("searchFiledes",mJsonArea);
            }

            if (!IsEmpty.list(mYearList)){
                jsonObject.put("registrationYears",mJsonYear);
            }

            jsonObject.put("page",page);

            new ClueDiscoveryCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"),jsonObject.toString())
                    .execute(new PureSubscriber<FindClueResult>() {

                        @Override
                        public void onFailure(Throwable e) {
                            ToastUtils.showShort(SearchClueActivity.this, "网络请求失败");
                            dialog.dismiss();

                            // On failure the empty-state layout replaces the list, unless
                            // earlier pages are shown.
                            if (mTotalList.isEmpty()){
                                mLine_page.setVisibility(View.VISIBLE);
                                mRefresh_sf.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onSuccess(FindClueResult data) {
                            dialog.dismiss();

                            mClueList=new ArrayList<>();
                            mClueList=data.getResponse().getData();

                            // The count text shows the server total, not the number of rows
                            // loaded.
                            mNumTotal=data.getResponse().getTotal();
                            mTv_clue_number.setText("共找到"+mNumTotal+"条线索");

                            if (mClueList.size()!=0){

                                mLine_page.setVisibility(View.GONE);
                                mRefresh_sf.setVisibility(View.VISIBLE);

                                //获取属于responseBean里的dataBean数据的集合
                                mClueList=data.getResponse().getData();

                                //把mClueList里的数据全部装载到mTotalList里，以便于点击加载更多时一直向下走，而不是直接走到最顶上
                                mTotalList.addAll(mClueList);
                                // On the first non-empty page every loaded row is set unchecked
                                // before the adapter is built.
                                if (mSeachClueAdapter==null){

                                    for (int i=0;i<mTotalList.size();i++){
                                        mTotalList.get(i).setCheck(false);
                                    }
                                    initView();

                                }

                                //刷新数据
                                mSeachClueAdapter.notifyDataSetChanged();

                            }else{
                                // An empty page shows the empty-state layout, unless earlier
                                // pages are shown.
                                if (mTotalList.isEmpty()){
                                    mLine_page.setVisibility(View.VISIBLE);
                                    mRefresh_sf.setVisibility(View.GONE);
                                }
                            }

                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select_clue:

                // Collects checked rows in list order; with none checked only a toast is shown.
                mList.clear();
                for (int i=0;i<mTotalList.size();i++){
                    if (mTotalList.get(i).isCheck()){
                        mList.add(mTotalList.get(i));
                    }
                }

                if (mList.size()==0){
                    ToastUtils.showShort(SearchClueActivity.this, "请选择线索");
                }else{
                    Intent intent=new Intent(SearchClueActivity.this,TransferClueActivity.class);
                    intent.putExtra("searchWord",mSearchWord);
                    intent.putStringArrayListExtra("mYearList",mYearList);
                    intent.putStringArrayListExtra("mAreaList",mAreaList);
                    intent.putExtra("flag","1");
                    // The casts hold because mList and mTotalList are ArrayLists, and the rows
                    // must be Parcelable to go in the extra. Flag "1" and request code 1 mark a
                    // transfer of selected rows.
                    intent.putParcelableArrayListExtra("list",(ArrayList<? extends Parcelable>)mList);
                    startActivityForResult(intent,1);
                }

                break;

            case R.id.tv_all_clue:
                // The limit is checked against the server total, so 1001 matches are refused even
                // if fewer rows are loaded. What is sent is mTotalList, meaning only the pages
                // loaded so far, with flag "2" and request code 2.
                if(mNumTotal>1000){
                    ToastUtils.showShort(SearchClueActivity.this, "单次最多转入1000条");
                }else{
                    Intent intent1=new Intent(SearchClueActivity.this,TransferClueActivity.class);
                    intent1.putParcelableArrayListExtra("list",(ArrayList<? extends Parcelable>)mTotalList);
                    intent1.putExtra("searchWord",mSearchWord);
                    intent1.putStringArrayListExtra("mYearList",mYearList);
                    intent1.putStringArrayListExtra("mAreaList",mAreaList);
                    intent1.putExtra("flag","2");
                    startActivityForResult(intent1,2);
                }

               break;

        }

    }


    private void smartRefreshListener() {
        mRefresh_sf.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the check, which tests whether any rows lie beyond
                // the earlier pages at ten per page. With 25 total, moving to page 3 gives 25 - 20
                // = 5 > 0 and loads it. Moving to page 4 gives 25 - 30 < 0 and shows the last-page
                // toast.
                mPage ++;

                if ((mNumTotal-(mPage-1)*10)>0)
                {
                    getdata(mPage);
                    // Closes the load-more indicator at once while the request is still running.
                    refreshlayout.finishLoadmore();
                    // Shows the page count as total/10 rounded up, so 25 shows "/3" and 20 "/2".
                    ToastUtils.showShort(SearchClueActivity.this, mPage+"/"+((mNumTotal+9)/10));
                }else{
                    refreshlayout.finishLoadmore();
                    ToastUtils.showShort(SearchClueActivity.this, "最后一页了");

                }

            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Resets to page 1 and empties the accumulated list before reloading. The existing
                // adapter is told at once, so it shows no rows that are gone.
                mPage=1;
                mTotalList.clear();
                if (mSeachClueAdapter!=null){
                    mSeachClueAdapter.notifyDataSetChanged();
                }
                getdata(mPage);
                // Ends the refresh animation without waiting for the page-1 response.
                refreshlayout.finishRefresh();

            }
        });
    }

    @Override
    public void OnItemClick(View v, int position) {

        switch (v.getId()){
            case R.id.cb:
                // Toggles the row's check flag and redraws the list so the checkbox matches.
                if (mTotalList.get(position).isCheck()){
                    mTotalList.get(position).setCheck(false);
                }else{
                    mTotalList.get(position).setCheck(true);
                }
                mSeachClueAdapter.notifyDataSetChanged();
                break;

            case R.id.ll_clue:
                Intent intent=new Intent(SearchClueActivity.this,CompanyDetailActivity.class);
                // position indexes mTotalList, the same list the adapter shows, so the detail
                // screen gets that row's id.
                intent.putExtra("discoveryClewId",mTotalList.get(position).getDiscoveryClewId());
                startActivity(intent);
                break;
        }

    }
}
