/*
 * Form for adding a follow-up record to the customer passed in as "customerId". The type and state
 * are picked on ChooseCrmtype screens and come back through onActivityResult. The next follow-up
 * time comes from a date picker, and the content is typed in. The submit button checks that all
 * four are filled; writeFollow then posts them as JSON and closes the screen on success.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.DateUtil;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class WriteFollowAcyivity extends BaseActivity implements View.OnClickListener {

    private TextView mTv_type;
    private TextView mTv_type_statue;
    private TextView mTv_date;
    private TextView mContet_et;
    /**
     * Set from request 1 (rl_type) and sent as followStateId.
     */
    private String mFollowStateId;
    /**
     * Set from request 3 (rl_type_statue) and sent as followType.
     */
    private String mStatueId;
    private String mFollowState;
    private String mStatueName;
    private SharedPreferences share;
    private String mCustomerId;
    private TextView mTime_next;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_follow_acyivity);
        share = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mCustomerId = getIntent().getStringExtra("customerId");
        mTv_type = (TextView) findViewById(R.id.tv_type);
        mTv_type_statue = (TextView) findViewById(R.id.tv_type_statue);
        mTv_date = (TextView) findViewById(R.id.tv_date);
        mContet_et = (TextView) findViewById(R.id.contet_et);
        mTime_next = (TextView) findViewById(R.id.time_next);

        findViewById(R.id.rl_type).setOnClickListener(this);
        findViewById(R.id.rl_type_statue).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        findViewById(R.id.rl_next_time).setOnClickListener(this);

        // Display only; writeFollow takes a fresh timestamp for followDate at submit time.
        mTv_date.setText(DateUtil.gettodayDateminute());



    }

    public void writeFollow() {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("crmUserId",share.getString("crmUserId",""));
            // Integer.valueOf needs both ids to be numeric strings, but onClick only ensures they
            // are non-empty. A non-number throws NumberFormatException, which the catch below
            // prints, and no request is sent.
            jsonObject.put("followType",Integer.valueOf(mStatueId));
            jsonObject.put("followStateId",Integer.valueOf(mFollowStateId));
            jsonObject.put("followContent",mContet_et.getText().toString());
            jsonObject.put("followDate",DateUtil.gettodayDateminute());
            jsonObject.put("customerId",mCustomerId);
            // Coming from onClick this text is never empty, but the key is still added only when
            // it has a value.
            if (!IsEmpty.string(mTime_next.getText().toString())) {
                jsonObject.put("nextFollowDate",mTime_next.getText().toString());
            }

            FollowWriteCase followWriteCase=new FollowWriteCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"),jsonObject.toString());
            followWriteCase.execute(new PureSubscriber() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(WriteFollowAcyivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showShort(WriteFollowAcyivity.this,"添加跟进成功");
                    // The screen closes only on success; on failure it stays open with the entered
                    // data.
                    WriteFollowAcyivity.this.finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Content, type and state are checked together before the next time, so an empty
                // form shows the first message.
                if (IsEmpty.string(mContet_et.getText().toString()) || IsEmpty.string(mFollowStateId) || IsEmpty.string(mStatueId)) {
                    ToastUtils.showShort(this,"跟进内容 类型 状态不能为空");
                }else if (IsEmpty.string(mTime_next.getText().toString())){
                    ToastUtils.showShort(this,"下次跟进时间不能为空");
                }else {
                    writeFollow();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_type:
                Intent intent = new Intent(this, ChooseCrmtype.class);
                // The current id is passed along. Flag "1" with request code 1 pairs with case 1
                // in onActivityResult, while the state chooser below uses "3" and code 3.
                intent.putExtra("mFollowStateId", mFollowStateId);
                intent.putExtra("Flag", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_type_statue:
                Intent intent2 = new Intent(this, ChooseCrmtype.class);
                intent2.putExtra("mStatueId", mStatueId);
                intent2.putExtra("Flag", "3");

                startActivityForResult(intent2, 3);
                break;
            case R.id.rl_next_time:
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTime_next.setText(DateUtil.getTime(date));
                    }
                }).build();
                // The picker opens at the current time, and the chosen date is formatted by
                // DateUtil.getTime into the next-time field.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent, as when the chooser is left without a result, leaves the fields
        // unchanged; resultCode is not checked.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    mFollowStateId = data.getStringExtra("followStateId");
                    mFollowState = data.getStringExtra("followState");
                    mTv_type.setText(mFollowState);
                    break;
                case 3:
                    mStatueName = data.getStringExtra("statueName");
                    mStatueId = data.getStringExtra("statueId");
                    mTv_type_statue.setText(mStatueName);
                    break;

            }
        }
    }
}
