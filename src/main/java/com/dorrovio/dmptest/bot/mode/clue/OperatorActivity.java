/*
 * Multi-select list of four fixed carrier names that returns the checked names to the caller. The
 * incoming mOperatorList marks the matching rows as checked. Each row tap flips that row's flag in
 * a list of maps that the adapter also displays. Submitting rebuilds mOperatorList from the
 * checked rows and finishes with result code 3.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.clue.adapter.OperatorAtapter;
import com.dorrovio.dmptest.bot.ui.activity.AddSmsActivity;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class OperatorActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {

    private String[] mOperator;
    private RecyclerView mRv_operator;
    private OperatorAtapter mOperatorAtapter;
    /**
     * One map per row, with keys name and boolean. The adapter receives this same list, so flag
     * changes made here appear after a refresh.
     */
    private ArrayList<HashMap<String, Object>> mList = new ArrayList<>();
    private Button mSure_submit_bt;
    private ImageView mIv_back;
    private String mFlag;
    private ArrayList<String> mOperatorList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator);
        mOperatorList = new ArrayList<>();
        mFlag = getIntent().getStringExtra("Flag");
        mOperatorList = getIntent().getStringArrayListExtra("mOperatorList");
        mOperator = new String[]{"移动", "联通", "电信", "未知"};
        // setStatue must run after mOperator and mOperatorList are assigned and before
        // intiRecycleView, which hands the filled list to the adapter.
        setStatue();
        mRv_operator = (RecyclerView) findViewById(R.id.rv_operator);
        mSure_submit_bt = (Button) findViewById(R.id.sure_submit_bt);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        intiRecycleView();
        SetOnclick();
    }

    public void SetOnclick() {
        mIv_back.setOnClickListener(this);
        mSure_submit_bt.setOnClickListener(this);
    }

    public void setStatue() {
        for (int i = 0; i < mOperator.length; i++) {
            HashMap<String, Object> mm = new HashMap<>();
            mm.put("name", mOperator[i]);
            mm.put("boolean", false);
            mList.add(mm);
        }

        // Each incoming name is compared with every row. A name not among the four is ignored, and
        // a repeated name just sets the same row true again. For example, a list holding only the
        // second name checks row 1.
        for (int i = 0; i < mOperatorList.size(); i++) {
            for (int j = 0; j < mList.size(); j++) {
                if (mOperatorList.get(i).equals(mList.get(j).get("name"))) {
                    mList.get(j).put("boolean", true);
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.sure_submit_bt:
                Intent intent = new Intent(OperatorActivity.this, AddSmsActivity.class);
                // The output follows the fixed row order, not the incoming order. The intent only
                // carries the result for setResult, so AddSmsActivity is not started here.
                mOperatorList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if ((Boolean) mList.get(i).get("boolean")) {
                        mOperatorList.add(mList.get(i).get("name").toString());
                    }
                }
                intent.putStringArrayListExtra("mOperatorList", mOperatorList);
                setResult(3, intent);
                finish();
                break;
        }
    }

    public void intiRecycleView() {
        mOperatorAtapter = new OperatorAtapter(OperatorActivity.this, mList);
        //点击事件
        mOperatorAtapter.setOnItemClickListener(this);
        mRv_operator.setLayoutManager(new LinearLayoutManager(OperatorActivity.this));
        mRv_operator.setAdapter(mOperatorAtapter);
    }

    @Override
    public void OnItemClick(View v, int position) {
        switch (v.getId()) {
            //全部
            case R.id.all_financial_ll:
                // Only taps on the all_financial_ll view toggle a row, and the full refresh
                // redraws every row.
                if ((Boolean) mList.get(position).get("boolean")) {
                    mList.get(position).put("boolean", false);
                } else {
                    mList.get(position).put("boolean", true);
                }
                mOperatorAtapter.notifyDataSetChanged();
                break;
        }
    }
}
