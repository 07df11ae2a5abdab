/*
 * Chooses from the "Flag" extra which option list it edits, loads the options from
 * DiscoveryFieldCase or DiscoveryYearCase, and pre-checks each option whose value is in the
 * incoming selection. Each tap flips one option's check flag independently. Confirming collects
 * the values of the checked options and returns them as RESULT_OK under the same key it read; the
 * back button finishes without a result.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemSelectClickListener;
import com.dorrovio.dmptest.bot.mode.clue.request.DiscoveryFieldCase;
import com.dorrovio.dmptest.bot.mode.clue.request.DiscoveryYearCase;
import com.dorrovio.dmptest.bot.mode.customer.ClassFollowAdapter;
import com.dorrovio.dmptest.bot.mode.customer.result.ClassFollowResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice picker for the discovered-clue search: Flag "2" industries (list "mAreaList"), "3"
 * registration years ("mYearList"). The chosen values go back under that same key, never null.
 */
public class FiledActivity extends BaseActivity implements View.OnClickListener, ItemSelectClickListener {
    /**
     * Chosen once in onCreate and used both to read the incoming selection and to write the
     * result.
     */
    private String mKey;
    private ArrayList<String> mSelected;
    private List<ClassFollowResult.ResponseBean.DataBean> mList = new ArrayList<>();
    private ClassFollowAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_crmtype);
        // Any Flag other than "2", including a missing one, selects the years list.
        boolean field = "2".equals(getIntent().getStringExtra("Flag"));
        mKey = field ? "mAreaList" : "mYearList";
        mSelected = getIntent().getStringArrayListExtra(mKey);
        // A missing extra becomes an empty selection, so nothing starts checked and contains() has
        // a list to search.
        if (mSelected == null) {
            mSelected = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.tv_title)).setText(field ? "经营范围" : "企业年限");
        RecyclerView rv = (RecyclerView) findViewById(R.id.choose_type_rv);
        mAdapter = new ClassFollowAdapter(this, mList, 0);
        mAdapter.ItemSelectClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        findViewById(R.id.sure_submit_bt).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        try {
            String token = URLEncoder.encode(Token.gettoken(), "utf-8");
            PureSubscriber<ClassFollowResult> subscriber = new PureSubscriber<ClassFollowResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                }

                @Override
                public void onSuccess(ClassFollowResult data) {
                    // A null response leaves the list empty, and confirming then returns an empty
                    // list.
                    if (data.getResponse() == null) {
                        return;
                    }
                    for (ClassFollowResult.ResponseBean.DataBean bean : data.getResponse().getData()) {
                        // Only options whose value equals a selected one start checked; a selected
                        // value with no matching option is dropped when the result is built.
                        bean.setCheck(mSelected.contains(bean.getValue()));
                        mList.add(bean);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            };
            if (field) {
                // Both requests send an empty JSON object as the body.
                new DiscoveryFieldCase(1, token, "{}").execute(subscriber);
            } else {
                new DiscoveryYearCase(1, token, "{}").execute(subscriber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnItemClick(View v, int position, int classificationType) {
        // Flips only this row, so several options can be checked at once.
        mList.get(position).setCheck(!mList.get(position).isCheck());
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.sure_submit_bt:
                // Values follow the server's option order, not the order of the incoming
                // selection.
                ArrayList<String> chosen = new ArrayList<>();
                for (ClassFollowResult.ResponseBean.DataBean bean : mList) {
                    if (bean.isCheck()) {
                        chosen.add(bean.getValue());
                    }
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra(mKey, chosen);
                // The result is set only here; leaving by the back button returns no data.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
