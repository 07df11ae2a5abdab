/*
 * Lets the user pick source, customer type, follow state and owner, then sends one request that
 * turns clues into clues owned by that owner. onCreate takes the targets from the Intent: either
 * an explicit list of clues or the search word, field list and year list that selected them. Each
 * picker row opens ChooseCrmtype with a request code, and onActivityResult stores the returned id
 * and shows its name. changetoclue uses only the stored ids, so the labels serve just as the check
 * that all four choices were made.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.clue.request.ChangeToClewCase;
import com.dorrovio.dmptest.bot.mode.clue.result.FindClueResult;
import com.dorrovio.dmptest.bot.mode.clue.result.TransferCusResult;
import com.dorrovio.dmptest.bot.mode.customer.ChooseCrmtype;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.MyActivityManager;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds two kinds of target: the clue list that becomes mDiscoveryClewId, and the search criteria
 * copied into mAreaArray and mYearArray. mFlag picks which kind is sent.
 */
public class TransferClueActivity extends BaseActivity implements View.OnClickListener {
    private String mFlag;
    private List<FindClueResult.ResponseBean.DataBean> mList;
    private TextView mTv_source;
    private TextView mTv_cus_type;
    private TextView mTv_charger;
    private TextView mTv_follow_mark;
    private String mCusOringanal;
    private String mFollowStateId;
    private String mCustTypeId;
    private String mCustType;
    private String mFollowState;
    private String mChargeId;
    private String mCusOringanalName;
    private ImageView mIv_back;
    private Button mSure_submit_bt;
    private JSONArray mDiscoveryClewId = new JSONArray();
    private SharedPreferences share;
    private String mSearchWord;
    private ArrayList<String> mYearList;
    private JSONArray mYearArray = new JSONArray();
    private ArrayList<String> mAreaList;
    private JSONArray mAreaArray = new JSONArray();
    private String mChargeName;
    private RelativeLayout mRl_source;
    private RelativeLayout mRl_cus_type;
    private RelativeLayout mRl_follow_mark;
    private RelativeLayout mRl_charger;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_clue);

        // Registers this screen with MyActivityManager. After a successful transfer, changetoclue
        // calls its close() before opening ClueActivity.
        MyActivityManager.add(this);

        // Supplies crmUserId for the request body. If no value is stored, an empty string is sent.
        share = getSharedPreferences("logininfo", Context.MODE_PRIVATE);

        mList = new ArrayList<>();
        mYearList = new ArrayList<>();
        mAreaList = new ArrayList<>();

        mList = getIntent().getParcelableArrayListExtra("list");
        mFlag = getIntent().getStringExtra("flag");
        mYearList = getIntent().getStringArrayListExtra("mYearList");
        mAreaList = getIntent().getStringArrayListExtra("mAreaList");

        // Copies the string lists into JSONArrays so they can go into the request body as arrays.
        // With two areas, mAreaArray becomes a two-element array in the same order.
        for (int i = 0; i < mAreaList.size(); i++) {
            mAreaArray.put(mAreaList.get(i));
        }
        for (int i = 0; i < mYearList.size(); i++) {
            mYearArray.put(mYearList.get(i));
        }

        mSearchWord = getIntent().getStringExtra("searchWord");

        mRl_source = (RelativeLayout) findViewById(R.id.rl_source);
        mRl_cus_type = (RelativeLayout) findViewById(R.id.rl_cus_type);
        mRl_follow_mark = (RelativeLayout) findViewById(R.id.rl_follow_mark);
        mRl_charger = (RelativeLayout) findViewById(R.id.rl_charger);
        mTv_source = (TextView) findViewById(R.id.tv_source);
        mTv_cus_type = (TextView) findViewById(R.id.tv_cus_type);
        mTv_charger = (TextView) findViewById(R.id.tv_charger);
        mTv_follow_mark = (TextView) findViewById(R.id.tv_follow_mark);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mSure_submit_bt = (Button) findViewById(R.id.sure_submit_bt);

        setonclick();

        // Collects only the discoveryClewId of each passed clue. This array is sent when mFlag is
        // "1".
        for (int i = 0; i < mList.size(); i++) {
            mDiscoveryClewId.put(mList.get(i).getDiscoveryClewId());
        }

    }

    /**
     * Both the picker rows and the buttons go to onClick, which tells them apart by view id.
     */
    public void setonclick() {
        mRl_source.setOnClickListener(this);
        mRl_cus_type.setOnClickListener(this);
        mRl_follow_mark.setOnClickListener(this);
        mRl_charger.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mSure_submit_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.sure_submit_bt:
                // Submission goes ahead only if none of the four labels still shows the
                // placeholder text. onActivityResult puts that placeholder back when a picker
                // returns an empty name.
                if (mTv_source.getText().toString().equals("请选择") || mTv_cus_type.getText().toString().equals("请选择") || mTv_charger.getText().toString().equals("请选择") || mTv_follow_mark.getText().toString().equals("请选择")) {
                    ToastUtils.showShort(this, "请将带星号的填写完整");
                } else {
                    changetoclue();
                }
                break;
            // Each picker is ChooseCrmtype with a "Flag" string and a matching request code: owner
            // 5, source 0, customer type 2, follow state 1. onActivityResult branches on those
            // same codes. The current id is passed along so the picker knows the existing choice.
            case R.id.rl_charger:
                Intent intent3 = new Intent(this, ChooseCrmtype.class);
                intent3.putExtra("mChargeId", mChargeId);
                intent3.putExtra("Flag", "5");
                startActivityForResult(intent3, 5);
                break;
            case R.id.rl_source:
                Intent intent4 = new Intent(this, ChooseCrmtype.class);
                intent4.putExtra("mCusOringanal", mCusOringanal);
                intent4.putExtra("Flag", "0");
                startActivityForResult(intent4, 0);
                break;
            case R.id.rl_cus_type:
                Intent intent = new Intent(this, ChooseCrmtype.class);
                intent.putExtra("mCustTypeId", mCustTypeId);
                intent.putExtra("Flag", "2");
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_follow_mark:
                Intent intent2 = new Intent(this, ChooseCrmtype.class);
                intent2.putExtra("mFollowStateId", mFollowStateId);
                intent2.putExtra("Flag", "1");
                startActivityForResult(intent2, 1);
                break;
            default:
                break;
        }

    }

    /**
     * Builds the JSON body and sends it with ChangeToClewCase. The token is URL-encoded as UTF-8
     * first. Any exception from building the body or encoding the token is printed, and no request
     * is sent.
     */
    public void changetoclue() {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));

            // With flag "1" only the collected clue ids are sent. With any other flag the server
            // gets the search word, fields and registration years instead of ids.
            if (mFlag.equals("1")) {
                jsonObject.put("discoveryClewIds", mDiscoveryClewId);

            } else {
                jsonObject.put("searchWord", mSearchWord);
                jsonObject.put("searchFiledes", mAreaArray);
                jsonObject.put("registrationYears", mYearArray);

            }

            // These ids come only from picker results. Until a picker returns, its id is null.
            jsonObject.put("custTypeId", mCustTypeId);
            jsonObject.put("followStateId", mFollowStateId);
            jsonObject.put("custOriginId", mCusOringanal);
            jsonObject.put("chargerId", mChargeId);

            ChangeToClewCase changeToClewCase = new ChangeToClewCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            changeToClewCase.execute(new PureSubscriber<TransferCusResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(TransferClueActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(TransferCusResult data) {
                    // The success path closes the screens registered with MyActivityManager and
                    // opens a fresh ClueActivity. A false status shows the server's error message,
                    // and the form stays open.
                    if (data.isStatus()) {
                        ToastUtils.showShort(TransferClueActivity.this, "转为线索成功");

                        MyActivityManager.close();
                        Intent intent = new Intent(TransferClueActivity.this, ClueActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(TransferClueActivity.this, data.getErrormsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent means the picker returned nothing, so the current choice is kept.
        // resultCode is not checked.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    mCusOringanal = data.getStringExtra("cusOringanal");
                    mCusOringanalName = data.getStringExtra("cusOringanalName");
                    // The id is stored even when the name is empty. The label then goes back to
                    // the placeholder, which blocks submission until a real choice is made.
                    if (!IsEmpty.string(mCusOringanalName)) {
                        mTv_source.setText(mCusOringanalName);
                    } else {
                        mTv_source.setText("请选择");
                    }
                    break;
                case 1:
                    mFollowStateId = data.getStringExtra("followStateId");
                    mFollowState = data.getStringExtra("followState");
                    if (!IsEmpty.string(mFollowState)){
                        mTv_follow_mark.setText(mFollowState);
                    }else {
                        mTv_follow_mark.setText("请选择");
                    }
                    break;
                case 2:
                    mCustTypeId = data.getStringExtra("custTypeId");
                    mCustType = data.getStringExtra("custType");
                    if (!IsEmpty.string(mCustType)){
                        mTv_cus_type.setText(mCustType);
                    }else {
                        mTv_cus_type.setText("请选择");
                    }
                    break;
                case 5:
                    mChargeId = data.getStringExtra("chargeId");
                    mChargeName = data.getStringExtra("chargeName");
                    if (!IsEmpty.string(mChargeName)) {
                        // Long owner names are cut for display only; mChargeId is still sent in
                        // full. For example, a 12-character name shows its first 8 characters
                        // followed by "...".
                        if (mChargeName.length() > 8) {
                            mTv_charger.setText(mChargeName.substring(0, 8) + "...");
                        } else {
                            mTv_charger.setText(mChargeName);
                        }

                    } else {
                        mTv_charger.setText("请选择");
                    }
                    break;
            }
        }
    }
}
