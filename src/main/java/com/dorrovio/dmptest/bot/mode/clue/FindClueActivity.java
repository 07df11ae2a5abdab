/*
 * Advanced search form that collects a keyword plus two multi-select filter lists, company years
 * and areas, and hands them to other screens. Tapping the area or year label starts FiledActivity
 * for a result, passing the current list and a Flag. The returned list replaces the stored one,
 * and the label is updated with its count. Submitting requires a keyword that IsEmpty.string does
 * not report as empty, then starts SearchClueActivity for a result with the keyword and both
 * lists. Its result can send all three values back, and they are restored into the form.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.MyActivityManager;
import com.dorrovio.dmptest.bot.util.ToastUtils;

import java.util.ArrayList;

/**
 *高级检索
 */
public class FindClueActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTv_company_year;
    private TextView mTv_area;
    private Button mSure_submit_bt;
    /**
     * Selected year values, replaced as a whole by results 1 and 3 and sent out on the year and
     * submit taps.
     */
    private ArrayList<String> mYearList;
    /**
     * Selected area values, replaced as a whole by results 1 and 2 and sent out on the area and
     * submit taps.
     */
    private ArrayList<String> mAreaList;
    private ImageView mIv_back;
    private String mSearchWord;
    private EditText mEd_searchWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_clue);
        MyActivityManager.add(this);
        // Both lists start empty so that the first tap sends empty lists rather than null extras.
        mYearList = new ArrayList<>();
        mAreaList = new ArrayList<>();
        mTv_company_year = (TextView) findViewById(R.id.tv_company_year);
        mSure_submit_bt = (Button) findViewById(R.id.sure_submit_bt);
        mTv_area = (TextView) findViewById(R.id.tv_area);
        mEd_searchWord = (EditText) findViewById(R.id.ed_searchWord);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        // Listeners are attached only after every view is looked up, because setOnclick
        // dereferences each of these fields.
        setOnclick();
    }

    public void setOnclick() {
        mSure_submit_bt.setOnClickListener(this);
        mTv_company_year.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mEd_searchWord.setOnClickListener(this);
        mTv_area.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Request codes map to the child screens: 1 for search, 2 for area and 3 for year.
        // onActivityResult switches on the same numbers, and the Flag strings sent to
        // FiledActivity match codes 2 and 3.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_area:
                Intent intent2 = new Intent(FindClueActivity.this, FiledActivity.class);
                intent2.putStringArrayListExtra("mAreaList",mAreaList);
                intent2.putExtra("Flag","2");
                startActivityForResult(intent2,2);
                break;
            //搜索
            case R.id.sure_submit_bt:
                Intent intent = new Intent(FindClueActivity.this, SearchClueActivity.class);
                mSearchWord = mEd_searchWord.getText().toString();
                // An empty keyword shows a short toast and returns before any extras are added or
                // anything is launched.
                if(IsEmpty.string(mSearchWord)){
                    ToastUtils.showShort(FindClueActivity.this,"关键词不能为空");
                    return;
                }
                intent.putExtra("searchWord",mSearchWord);
                intent.putStringArrayListExtra("mYearList",mYearList);
                intent.putStringArrayListExtra("mAreaList",mAreaList);
                startActivityForResult(intent, 1);
                break;
            //公司年限
            case R.id.tv_company_year:
                Intent intent1 = new Intent(FindClueActivity.this, FiledActivity.class);
                intent1.putStringArrayListExtra("mYearList",mYearList);
                intent1.putExtra("Flag","3");
                startActivityForResult(intent1,3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that finishes without calling setResult yields null data, so the form keeps its
        // previous values.
        if(data!=null) {
            switch (requestCode) {

                case 1:

                    // After a search returns, both labels show the count with a suffix even when
                    // it is zero, unlike cases 2 and 3.
                    mYearList.clear();
                    mAreaList.clear();
                    mYearList = data.getStringArrayListExtra("mYearList");
                    mAreaList = data.getStringArrayListExtra("mAreaList");
                    mSearchWord = data.getStringExtra("searchWord");
                    mEd_searchWord.setText(mSearchWord);
                    mTv_area.setText(mAreaList.size() + "个");
                    mTv_company_year.setText(mYearList.size() + "个");
                    break;
                //经营范围

                case 2:
                    mAreaList.clear();
                    mAreaList = data.getStringArrayListExtra("mAreaList");
                    // An empty returned selection puts the prompt text back instead of showing a
                    // zero count.
                    if (mAreaList.size() == 0) {
                        mTv_area.setText("请选择");
                    } else {
                        mTv_area.setText(mAreaList.size() + "个");
                    }
                    break;
                //企业年限

                case 3:
                    mYearList.clear();
                    mYearList = data.getStringArrayListExtra("mYearList");
                    if (mYearList.size() == 0) {
                        mTv_company_year.setText("请选择");
                    } else {
                        mTv_company_year.setText(mYearList.size() + "个");
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
