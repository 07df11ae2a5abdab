/*
 * In-app message inbox with an unread tab and a read tab, where mRead says which tab is showing.
 * getMessage sends the login's crmUserId, the read flag and a page number, and appends the
 * returned page to mTotalList, the same list the adapter displays. The response's total and
 * inverseTotal also refresh the counts on both tab labels. Tab switches, pull-to-refresh, onResume
 * and mark-all-read each reset to page 1 and clear the list before fetching, while load-more asks
 * for the next page. Tapping a row opens the detail screen for that message id, and back returns
 * result code 10 to the caller.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.InstationListcaase;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.MessageAllCase;
import com.dorrovio.dmptest.bot.mode.customer.result.MessageList;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.ui.activity.HomePageActivity;
import com.dorrovio.dmptest.bot.util.MyDialog;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {


    public MyDialog dialog;
    private ImageView mIv_back;
    private RecyclerView mMessage_rv;
    private TextView mTv_message_noread;
    private TextView mTv_message_read;
    private View mView_no_read;
    private View mView_read;
    /**
     * Read-message count from the latest response, shown on the read tab label.
     */
    private int mReadNum;
    /**
     * Unread-message count from the latest response, shown on the unread tab label.
     */
    private int mNoReadNum;
    private SharedPreferences share;
    private int mPage = 1;
    private List<MessageList.ResponseBean.DataBean> mList;
    private MessageAdapter mMessageAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Holds all pages loaded for the current tab since the last reset, shared by reference with
     * the adapter and indexed by OnItemClick.
     */
    private List<MessageList.ResponseBean.DataBean> mTotalList;
    /**
     * Total for the tab being requested, used as the upper bound for load-more.
     */
    private int mNumTotal;
    public LinearLayout mLine_page;
    /**
     * Starts false, so the unread tab is the one loaded first.
     */
    private boolean mRead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        mMessage_rv = (RecyclerView) findViewById(R.id.message_rv);
        share = getSharedPreferences("logininfo", MODE_PRIVATE);
        mTotalList = new ArrayList<>();
        dialog = MyDialog.showDialog(this);
        mTv_message_noread = (TextView) findViewById(R.id.tv_message_noread);
        mTv_message_read = (TextView) findViewById(R.id.tv_message_read);
        mView_no_read = findViewById(R.id.view_no_read);
        mView_read = findViewById(R.id.view_read);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        mLine_page = (LinearLayout) findViewById(R.id.line_page);
        SetOnclick();
        smartRefreshListener();
    }

    public void SetOnclick() {
        mIv_back.setOnClickListener(this);
        mTv_message_read.setOnClickListener(this);
        mTv_message_noread.setOnClickListener(this);
        mLine_page.setOnClickListener(this);
        findViewById(R.id.tv_message_all).setOnClickListener(this);
    }

    /**
     * Takes the tab and the page as arguments, though every caller passes the mRead and mPage
     * fields.
     */
    public void getMessage(boolean read, int page) {
        try {
            dialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("readed", read);
            jsonObject.put("page", page);
            new InstationListcaase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<MessageList>() {
                @Override
                public void onFailure(Throwable throwable) {
                    mLine_page.setVisibility(View.VISIBLE);
                    mSmartRefreshLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(MessageList data) {
                    // For example, asking for unread messages with total 3 and inverseTotal 12
                    // sets the labels to 12 read and 3 unread, and mNumTotal becomes 3.
                    mNumTotal = data.getResponse().getTotal();
                    // total counts the requested kind, inverseTotal the other one
                    if (read) {
                        mReadNum = data.getResponse().getTotal();
                        mNoReadNum = data.getResponse().getInverseTotal();
                        mTv_message_read.setText("已读 （" + mReadNum + ")");
                        mTv_message_noread.setText("未读 （" + mNoReadNum + ")");
                    } else {
                        mReadNum = data.getResponse().getInverseTotal();
                        mNoReadNum = data.getResponse().getTotal();
                        mTv_message_read.setText("已读 （" + mReadNum + ")");
                        mTv_message_noread.setText("未读 （" + mNoReadNum + ")");
                    }
                    dialog.dismiss();
                    // A zero total swaps in the placeholder and adds nothing, so whatever
                    // mTotalList held before stays as it was.
                    if (mNumTotal != 0) {
                        mLine_page.setVisibility(View.GONE);
                        mSmartRefreshLayout.setVisibility(View.VISIBLE);
                        mList = new ArrayList<>();
                        mList = data.getResponse().getData();
                        // Appending, not replacing, is what lets load-more pages follow the
                        // earlier ones.
                        mTotalList.addAll(mList);
                        // The adapter is created lazily on the first non-empty page and reused
                        // after that.
                        if (mMessageAdapter == null) {
                            intiRecycleVew();
                        }
                        mMessageAdapter.notifyDataSetChanged();
                    } else {
                        mLine_page.setVisibility(View.VISIBLE);
                        mSmartRefreshLayout.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void intiRecycleVew() {
        mMessageAdapter = new MessageAdapter(this, mTotalList);
        // Registering this activity as the item listener is what routes row taps to OnItemClick.
        mMessageAdapter.setItemClickListener(this);
        mMessage_rv.setLayoutManager(new LinearLayoutManager(this));
        mMessage_rv.setAdapter(mMessageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_page:
                // The placeholder tap reloads the current tab from page 1.
                mPage = 1;
                mTotalList.clear();
                getMessage(mRead, mPage);
                break;
            case R.id.iv_back:
                Intent intent = new Intent(this, HomePageActivity.class);
                // Result code 10 is delivered to whichever screen started this one for a result,
                // just before it closes.
                setResult(10, intent);
                finish();
                break;
            case R.id.tv_message_noread:
                // Switching to the unread tab resets paging and empties the shown list, moves the
                // underline indicator, and then fetches page 1.
                mPage = 1;
                mRead = false;
                mTotalList.clear();
                if (mMessageAdapter != null) {
                    mMessageAdapter.notifyDataSetChanged();
                }
                mView_read.setVisibility(View.INVISIBLE);
                mView_no_read.setVisibility(View.VISIBLE);
                getMessage(mRead, mPage);
                break;
            case R.id.tv_message_read:
                // Same reset as the unread case, with the read flag and indicator reversed.
                mPage = 1;
                mRead = true;
                mTotalList.clear();
                if (mMessageAdapter != null) {
                    mMessageAdapter.notifyDataSetChanged();
                }
                mView_read.setVisibility(View.VISIBLE);
                mView_no_read.setVisibility(View.INVISIBLE);
                getMessage(mRead, mPage);
                break;
            case R.id.tv_message_all:
                getMessageAll();
                break;
        }
    }

    @Override
    public void OnItemClick(View v, int position) {
        // Only taps on message_detail_ll open the detail screen, using the message at that index
        // in the shared list.
        switch (v.getId()) {
            case R.id.message_detail_ll:
                Intent intent = new Intent(this, MessageDetailActivity.class);
                intent.putExtra("messageId", mTotalList.get(position).getMessageId());
                startActivity(intent);
                break;

        }
    }

    private void smartRefreshListener() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With 30 messages, the second pull makes mPage 3 and 30 - 20 = 10 > 0, so page 3
                // is fetched. The third pull makes mPage 4 and 30 - 30 = 0, so the last-page toast
                // shows.
                mPage++;
                // the server returns 10 items per page
                if (mNumTotal - (mPage - 1) * 10 > 0) {
                    getMessage(mRead, mPage);
                    // The footer closes as soon as the request starts, not when the page arrives.
                    refreshlayout.finishLoadmore();
                    // Page count is total / 10 rounded up, so 15 messages give (15 + 9) / 10 = 2
                    // and show "2/2".
                    ToastUtils.showShort(MessageActivity.this, mPage + "/" + ((mNumTotal + 9) / 10));
                } else {
                    refreshlayout.finishLoadmore();
                    ToastUtils.showShort(MessageActivity.this, "最后一页了");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting and notifying before the fetch keeps page 1 from being appended to
                // stale rows.
                mPage = 1;
                mTotalList.clear();
                if (mMessageAdapter != null) {
                    mMessageAdapter.notifyDataSetChanged();
                }
                getMessage(mRead, mPage);
                refreshlayout.finishRefresh();
            }
        });
    }

    /**
     * Sends only crmUserId; the server marks all messages read and the current tab reloads.
     */
    public void getMessageAll() {
        // Unlike getMessage, this request shows no loading dialog, and a failure leaves the screen
        // unchanged.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            new MessageAllCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber() {
                @Override
                public void onFailure(Throwable throwable) {

                }

                @Override
                public void onSuccess(Object data) {
                    // The list is cleared and the adapter notified before reloading, so the
                    // refetched tab starts from an empty list.
                    mTotalList.clear();
                    if (mMessageAdapter != null) {
                        mMessageAdapter.notifyDataSetChanged();
                    }
                    // The assignment sets mPage back to 1 and passes that 1 on, so later load-more
                    // steps start from page 1.
                    getMessage(mRead, mPage = 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also runs right after onCreate, so the first fetch of the starting tab happens here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first and restarting at page 1 lets a return from the detail screen reload the
        // tab without duplicating rows.
        mPage = 1;
        mTotalList.clear();
        if (mMessageAdapter != null) {
            mMessageAdapter.notifyDataSetChanged();
        }
        getMessage(mRead, mPage);
    }
}
