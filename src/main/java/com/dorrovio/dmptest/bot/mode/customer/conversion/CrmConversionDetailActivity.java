/*
 * Shows the details of one conversion task. onCreate reads the task id and status from the
 * launching intent and binds the views in init. getDetailData then posts the task id with the
 * URL-encoded token. On success the response bean is stored in mBean, and settext copies its
 * fields into the views. The import button opens ConversionPopWindow with that bean, and any
 * result intent returned to this activity triggers another load.
 */
package com.dorrovio.dmptest.bot.mode.customer.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.CrmConversionCase;
import com.dorrovio.dmptest.bot.mode.customer.result.ConversionDetailResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//转化任务详情页
public class CrmConversionDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mEdit_name;
    private TextView mTv_crowd_type;
    private TextView mTv_seed_crowd;
    private TextView mTv_charger;
    private TextView mTv_adver_max;
    private TextView mTv_predict_max;
    private TextView mTv_effective_equipment;
    private TextView mTv_repeat_equipment;
    private TextView mTv_predict_conversion;
    private TextView mTv_touches;
    private TextView mTv_hava_conversion;
    private TextView mTv_conversion_rate;
    private TextView mTv_touch_progress;
    private TextView mTv_pre_deductions;
    private TextView mTv_actual_deductions;
    private TextView mTv_creation_time;
    private TextView mTv_update_time;
    private List<String> mCrowdIds;
    private RelativeLayout mRl_touch_progress;
    private String mTaskId;
    /**
     * Status taken from the launching intent, and init compares it with "0".
     */
    private String mStatues;
    /**
     * Set in onCreate so other classes can reach the open detail page through this static field,
     * and cleared when that page is destroyed.
     */
    public static CrmConversionDetailActivity crmConversionDetailActivity;
    private ImageView mIv_import;
    private ImageView iv_back;
    /**
     * Bean from the latest successful load, which settext reads and the import click passes on. It
     * is public, so other classes can reach it, for example through the static instance.
     */
    public ConversionDetailResult.ResponseBean mBean;
    private TextView mTv_source;
    private TextView mTv_cus_type;
    private TextView mTv_follow_mark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_conversion_detail);
        crmConversionDetailActivity = this;
        //转化页传过来的状态
        Intent intent = getIntent();
        // Both extras must be read before init runs, because init compares mStatues with "0" when
        // it decides whether the import row stays visible.
        mTaskId = intent.getStringExtra("taskId");
        mStatues = intent.getStringExtra("statues");
        mCrowdIds = new ArrayList<>();
        init();
        getDetailData();
    }

    public void init() {
        mEdit_name = (TextView) findViewById(R.id.edit_name);
        mTv_crowd_type = (TextView) findViewById(R.id.tv_crowd_type);
        mTv_seed_crowd = (TextView) findViewById(R.id.tv_seed_crowd);
        mTv_adver_max = (TextView) findViewById(R.id.tv_adver_max);
        mTv_predict_max = (TextView) findViewById(R.id.tv_predict_max);
        mTv_source = (TextView) findViewById(R.id.tv_source);
        mTv_cus_type = (TextView) findViewById(R.id.tv_cus_type);
        mTv_follow_mark = (TextView) findViewById(R.id.tv_follow_mark);
        mTv_charger = (TextView) findViewById(R.id.tv_charger);
        mTv_effective_equipment = (TextView) findViewById(R.id.tv_effective_equipment);
        mTv_repeat_equipment = (TextView) findViewById(R.id.tv_repeat_equipment);
        mTv_predict_conversion = (TextView) findViewById(R.id.tv_predict_conversion);
        mTv_touches = (TextView) findViewById(R.id.tv_touches);
        mTv_hava_conversion = (TextView) findViewById(R.id.tv_hava_conversion);
        mTv_conversion_rate = (TextView) findViewById(R.id.tv_conversion_rate);
        mTv_touch_progress = (TextView) findViewById(R.id.tv_touch_progress);
        mTv_pre_deductions = (TextView) findViewById(R.id.tv_pre_deductions);
        mTv_actual_deductions = (TextView) findViewById(R.id.tv_actual_deductions);
        mTv_creation_time = (TextView) findViewById(R.id.tv_creation_time);
        mTv_update_time = (TextView) findViewById(R.id.tv_update_time);
        mIv_import = (ImageView) findViewById(R.id.iv_import);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Only status "0" keeps the import button; every other status hides it with its word, but
        // the click listener is still attached.
        if (!mStatues.equals("0")) {
            ((View) mIv_import.getParent()).setVisibility(View.GONE);
        }
        mIv_import.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }


    //为页面text赋值
    public void settext() {
        mEdit_name.setText(mBean.getName());
        // The crowd type code is turned into a readable label by getSeedCrow.
        mTv_crowd_type.setText(getSeedCrow(mBean.getCrowdType()));
        mTv_adver_max.setText(mBean.getUpperLimit());
        mTv_source.setText(mBean.getCustOrigin());
        mTv_follow_mark.setText(mBean.getFollowState());
        mTv_cus_type.setText(mBean.getCustType());
        // A charger name of 9 or more characters shows its first eight characters plus "...". A
        // 12-character name shows 8, and an 8-character name shows in full.
        if (mBean.getCharger().length() > 8) {
            mTv_charger.setText(mBean.getCharger().substring(0, 8) + "...");
        } else {
            mTv_charger.setText(mBean.getCharger());
        }
        // Shows how many seed crowd ids the task has, with the unit 个, so a list of three ids
        // shows as "3个".
        mTv_seed_crowd.setText(mBean.getCrowdIds().size() + "个");
        mTv_effective_equipment.setText(mBean.getEffectiveDevCount());
        mTv_repeat_equipment.setText(mBean.getDupDevCount());
        mTv_predict_conversion.setText(mBean.getExpectedGuestCount());
        mTv_touches.setText(mBean.getCompletedDevCount());
        mTv_hava_conversion.setText(mBean.getSuccessCount());
        mTv_conversion_rate.setText(mBean.getConvertRate());
        mTv_touch_progress.setText(mBean.getTaskProgress());
        mTv_pre_deductions.setText(mBean.getEstimatedDeductions());
        mTv_actual_deductions.setText(mBean.getActualDeductions());
        mTv_creation_time.setText(mBean.getCreateTime());
        mTv_update_time.setText(mBean.getUpdateTime());
    }

    public void getDetailData() {
        try {
            // The request body carries only the task id. The token is URL-encoded as UTF-8 before
            // it is handed to the case together with the JSON text.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("taskId", mTaskId);
            CrmConversionCase crmConversionCase = new CrmConversionCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            // onSuccess must store the response bean before calling settext, because settext reads
            // every value from mBean.
            crmConversionCase.execute(new PureSubscriber<ConversionDetailResult>() {

                @Override
                public void onFailure(Throwable throwable) {
                }

                @Override
                public void onSuccess(ConversionDetailResult data) {
                    mBean = data.getResponse();
                    settext();
                }
            });

        } catch (Exception e) {
            // Errors from building the JSON, encoding the token or starting the request are
            // printed, and the views keep their current text.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_import:
                // The pop window gets the task id and the bean from the latest successful load. It
                // is shown at the bottom of the window that holds the import button.
                ConversionPopWindow conversionPopWindow = new ConversionPopWindow(this, mTaskId, mBean);
                conversionPopWindow.showAtLocation(mIv_import, Gravity.BOTTOM, 0, 0);
                break;
        }
    }


    /**
     * Maps a crowd type code to its label: "2" gives 到店人群, "3" gives WiFi人群 and "4" gives 广告人群.
     * Any other code, such as the "5" set by the crowd picker, falls through to 自有人群.
     */
    public String getSeedCrow(String mCrowdType) {
        return mCrowdType.equals("2") ? "到店人群" : mCrowdType.equals("3") ? "WiFi人群" : mCrowdType.equals("4") ? "广告人群" : "自有人群";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent reloads the details, whatever the request or result code is. Only a
        // null intent skips the reload.
        if (data != null) {
            getDetailData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points to this instance, so a newer detail
        // page that has already replaced it keeps its reference.
        if (crmConversionDetailActivity == this) {
            crmConversionDetailActivity = null;
        }
    }
}
