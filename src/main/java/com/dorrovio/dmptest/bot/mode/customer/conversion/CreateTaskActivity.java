/*
 * Runs the form for creating a conversion task: onCreate fetches default values and the agent
 * setting from the server, the user changes fields through popups and picker activities, and the
 * commit button checks the form and then submits it. Each picker is opened with
 * startActivityForResult under its own request code (0, 1, 2, 5, 9 or 10), and onActivityResult
 * uses that code to store the returned ids and names in fields and labels. The fields are shared
 * state: network callbacks and onActivityResult write them, and the commit checks and createTask
 * read them. A successful create opens ConversionDetailActivity and closes this screen.
 */
package com.dorrovio.dmptest.bot.mode.customer.conversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.clue.OringalActivity;
import com.dorrovio.dmptest.bot.mode.customer.ChooseCrmtype;
import com.dorrovio.dmptest.bot.mode.customer.ClassificationCase;
import com.dorrovio.dmptest.bot.mode.customer.OwnCrowdActivity;
import com.dorrovio.dmptest.bot.mode.customer.Pop_crowd_dismiss;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.CreateTaskCase;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.SupportAgentCase;
import com.dorrovio.dmptest.bot.mode.customer.result.ClassFollowResult;
import com.dorrovio.dmptest.bot.mode.customer.result.CreatetaskResult;
import com.dorrovio.dmptest.bot.mode.customer.result.SupportAgentResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateTaskActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mRl_crowd_type, mRl_cus_type, mRl_follow_mark, mRl_charger, mRl_source, mRl_seed_crowd, mRl_repeat_conversion;
    public TextView mTv_crowd_type, mTv_seed_crowd, mTv_cus_type, mTv_follow_mark, mTv_charger, mTv_source, mTv_repeat;
    private Button mBtn_commit;
    private EditText mEdit_name, mTv_adver_max;
    public TextView mTv_predict_max;
    /**
     * Crowd type code, "2" by default. It sets the lower limit for the predicted device count at
     * commit ("3" needs at least 50; "2" and "4" need at least 100). It also picks the crowType
     * sent to SeedCrowActivity and is sent as crowdType. It is public so it can be set from
     * outside this class.
     */
    public String m_crowd_type = "2";
    private List<View> viewList;
    /**
     * Integer ids from SeedCrowActivity (request 9). mOwn holds string ids from OwnCrowdActivity
     * (request 10). mSeed_array is rebuilt from whichever list came back last, and it is what
     * createTask sends as crowdIds.
     */
    private ArrayList<Integer> mSeed = new ArrayList<>();
    private ArrayList<String> mOwn = new ArrayList<>();
    private JSONArray mSeed_array = new JSONArray();
    private ImageView mIv_back;
    private SharedPreferences share;
    /**
     * The "count" extra returned by either seed picker, shown as the predicted device count.
     */
    public String mTotalNum;
    /**
     * supportAgent stays false until the supportAgent() response sets it; while it is true, commit
     * skips the predicted-count checks. repeatTrans starts false and is sent only for CRM agents.
     */
    public boolean supportAgent, repeatTrans = false;
    /**
     * Ids and display names chosen for source, customer type, follow state and charger. An
     * mCusOringanal of "-1" means the source is created automatically.
     */
    private String mCustTypeId, mCustType, mFollowStateId, mFollowState, mChargeId, mChargeName, mCusOringanal, mCusOringanalName;
    /**
     * Set in onCreate to the most recently created instance, and cleared when it is destroyed.
     * Together with the public fields, it lets code outside this class reach the current form.
     */
    public static CreateTaskActivity createTaskActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_task);
        createTaskActivity = this;
        viewList = new ArrayList();
        share = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mRl_crowd_type = (RelativeLayout) findViewById(R.id.rl_crowd_type);
        mRl_seed_crowd = (RelativeLayout) findViewById(R.id.rl_seed_crowd);
        mTv_seed_crowd = (TextView) findViewById(R.id.tv_seed_crowd);
        mTv_crowd_type = (TextView) findViewById(R.id.tv_crowd_type);
        mTv_cus_type = (TextView) findViewById(R.id.tv_cus_type);
        mTv_follow_mark = (TextView) findViewById(R.id.tv_follow_mark);
        mRl_cus_type = (RelativeLayout) findViewById(R.id.rl_cus_type);
        mRl_follow_mark = (RelativeLayout) findViewById(R.id.rl_follow_mark);
        mRl_charger = (RelativeLayout) findViewById(R.id.rl_charger);
        mRl_source = (RelativeLayout) findViewById(R.id.rl_source);
        mTv_charger = (TextView) findViewById(R.id.tv_charger);
        mTv_source = (TextView) findViewById(R.id.tv_source);
        mBtn_commit = (Button) findViewById(R.id.btn_commit);
        mEdit_name = (EditText) findViewById(R.id.edit_name);
        mTv_predict_max = (TextView) findViewById(R.id.tv_predict_max);
        findViewById(R.id.linearLayout).setOnClickListener(this);
        mTv_adver_max = (EditText) findViewById(R.id.tv_adver_max);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mTv_repeat = (TextView) findViewById(R.id.tv_repeat);
        mRl_repeat_conversion = (RelativeLayout) findViewById(R.id.rl_repeat_conversion);
        // The isCrmAgent preference counts as true when it is missing. The same flag decides in
        // createTask whether repeatTrans is sent, so the hidden row and the request stay in step.
        if(!share.getBoolean("isCrmAgent", true)) {
            mRl_repeat_conversion.setVisibility(View.GONE);
        }
        // Asks for the defaults of source (0), follow state (1) and customer type (2). The answers
        // arrive asynchronously and each one fills its field and label in getclassification's
        // callback.
        getclassification(0);
        getclassification(1);
        getclassification(2);
        // Until this answers, supportAgent is false, so commit still requires a valid predicted
        // device count.
        supportAgent();
        setOnclick();
    }

    public void setOnclick() {
        mRl_crowd_type.setOnClickListener(this);
        mRl_seed_crowd.setOnClickListener(this);
        mRl_follow_mark.setOnClickListener(this);
        mRl_cus_type.setOnClickListener(this);
        mRl_charger.setOnClickListener(this);
        mTv_charger.setOnClickListener(this);
        mRl_source.setOnClickListener(this);
        mBtn_commit.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mTv_repeat.setOnClickListener(this);
        mRl_repeat_conversion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WindowManager.LayoutParams lp;
        Intent intent;
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            //创建
            case R.id.btn_commit:
                // The placeholder label means nothing is selected, so leftover seed ids are
                // dropped before the checks below.
                if(mTv_seed_crowd.getText().equals("请选择")){
                    mSeed.clear();
                }
                // Checks run in a fixed order: name, seed crowd, then (without agent support) the
                // predicted count and its minimum for the crowd type, then source, customer type
                // and follow state. The first failure shows a toast and stops, so createTask runs
                // only when every check passes.
                if(IsEmpty.string(mEdit_name.getText().toString())){
                    ToastUtils.showShort(this, "转化任务名不能为空");
                }else if(mTv_seed_crowd.getText().equals("请选择")){
                    ToastUtils.showShort(this, "种子人群不能为空");
                }else if(!supportAgent){
                    if(IsEmpty.string(mTv_predict_max.getText().toString())){
                        ToastUtils.showShort(this, "预计触达设备数不能为空");
                    }else if(m_crowd_type.equals("3") && Integer.valueOf(mTv_predict_max.getText().toString()) < 50){
                        ToastUtils.showShort(this, "预计触达设备数不能小于50");
                    }else if(m_crowd_type.equals("2") && Integer.valueOf(mTv_predict_max.getText().toString()) < 100){
                        ToastUtils.showShort(this, "预计触达设备数不能小于100");
                    }else if(m_crowd_type.equals("4") && Integer.valueOf(mTv_predict_max.getText().toString()) < 100){
                        ToastUtils.showShort(this, "预计触达设备数不能小于100");
                    }else {
                        if (IsEmpty.string(mCusOringanal)) {
                            ToastUtils.showShort(this, "来源渠道不能为空");
                        } else if (IsEmpty.string(mCustTypeId)) {
                            ToastUtils.showShort(this, "级别类型不能为空");
                        } else if (IsEmpty.string(mFollowStateId)) {
                            ToastUtils.showShort(this, "跟进状态不能为空");
                        } else {
                            createTask();
                        }
                    }
                }else {
                    if (IsEmpty.string(mCusOringanal)) {
                        ToastUtils.showShort(this, "来源渠道不能为空");
                    } else if (IsEmpty.string(mCustTypeId)) {
                        ToastUtils.showShort(this, "级别类型不能为空");
                    } else if (IsEmpty.string(mFollowStateId)) {
                        ToastUtils.showShort(this, "跟进状态不能为空");
                    } else {
                        createTask();
                    }
                }
                break;
            case R.id.linearLayout:
                // Tapping the background layout closes the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.rl_charger:
                // ChooseCrmtype serves several pickers; the Flag extra and request code 5 mark
                // this one as the charger picker. The current id is passed along with them.
                intent = new Intent(this, ChooseCrmtype.class);
                intent.putExtra("mChargeId", mChargeId);
                intent.putExtra("Flag", "5");
                startActivityForResult(intent, 5);
                break;
            case R.id.rl_crowd_type:
                try {
                    InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm3.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                    // Dims the window to 70% opacity while the popup is shown; the dismiss
                    // listener below sets it back to full opacity.
                    lp = getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    getWindow().setAttributes(lp);
                    getWindow().setAttributes(lp);
                    Pop_crowd_people pop_crowd_people = new Pop_crowd_people(this, null, 0);
                    pop_crowd_people.showAtLocation((View) findViewById(R.id.linearLayout), Gravity.BOTTOM, 0, 0);
                    pop_crowd_people.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_seed_crowd:
                // The choice depends on the crowd type label text. The own-crowd label opens
                // OwnCrowdActivity (request 10) with string ids; every other type opens
                // SeedCrowActivity (request 9) with integer ids.
                if(mTv_crowd_type.getText().equals("自有人群")){
                    intent = new Intent(this, OwnCrowdActivity.class);
                    intent.putStringArrayListExtra("mOwn", mOwn);
                    if(mTv_seed_crowd.getText().equals("请选择")){
                        mOwn.clear();
                    }
                    intent.putExtra("crowType", "10");
                    startActivityForResult(intent, 10);
                }else {
                    intent = new Intent(this, SeedCrowActivity.class);
                    // "2" and "4" are passed on as they are; any other crowd type is sent to the
                    // picker as "3".
                    if(m_crowd_type.equals("2")) {
                        intent.putExtra("crowType", "2");
                    }else if(m_crowd_type.equals("4")){
                        intent.putExtra("crowType", "4");
                    }else{
                        intent.putExtra("crowType", "3");
                    }
                    // Cleared before it is passed, so the picker gets an empty preselection when
                    // the label shows no choice.
                    if(mTv_seed_crowd.getText().equals("请选择")){
                        mSeed.clear();
                    }
                    intent.putIntegerArrayListExtra("mSeedList", mSeed);
                    startActivityForResult(intent, 9);
                }
                break;
            case R.id.tv_repeat:
                // Same dimming as the crowd type popup: 70% opacity while the popup is open,
                // restored to full on dismiss.
                lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                getWindow().setAttributes(lp);
                Pop_crowd_dismiss pop_crowd_dismiss = new Pop_crowd_dismiss(this, null, 0);
                pop_crowd_dismiss.showAtLocation((View) findViewById(R.id.linearLayout), Gravity.BOTTOM, 0, 0);
                pop_crowd_dismiss.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
            case R.id.rl_source:
                // Request code 0 is the source channel picker; the current source id is passed
                // along.
                intent = new Intent(this, OringalActivity.class);
                intent.putExtra("mCusOringanal", mCusOringanal);
                intent.putExtra("Flag", "0");
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_cus_type:
                intent = new Intent(this, ChooseCrmtype.class);
                intent.putExtra("mCustTypeId", mCustTypeId);
                intent.putExtra("Flag", "2");
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_follow_mark:
                intent = new Intent(this, ChooseCrmtype.class);
                intent.putExtra("mFollowStateId", mFollowStateId);
                intent.putExtra("Flag", "1");
                startActivityForResult(intent, 1);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any returned Intent is applied, and a null Intent leaves
        // every field unchanged.
        if (data != null)
            switch (requestCode) {
                case 0:
                    mCusOringanal = data.getStringExtra("cusOringanal");
                    mCusOringanalName = data.getStringExtra("cusOringanalName");
                    mTv_source.setText(mCusOringanalName);
                    break;
                case 1:
                    mFollowStateId = data.getStringExtra("followStateId");
                    mFollowState = data.getStringExtra("followState");
                    mTv_follow_mark.setText(mFollowState);
                    break;
                case 2:
                    mCustTypeId = data.getStringExtra("custTypeId");
                    mCustType = data.getStringExtra("custType");
                    mTv_cus_type.setText(mCustType);
                    break;
                case 5:
                    mChargeId = data.getStringExtra("chargeId");
                    mChargeName = data.getStringExtra("chargeName");
                    // Long charger names are shortened for the label. A 12-character name shows
                    // its first 8 characters followed by "...".
                    if (mChargeName.length() > 8) {
                        mTv_charger.setText(mChargeName.substring(0, 8) + "...");
                    }else {
                        mTv_charger.setText(mChargeName);
                    }
                    break;
                case 9:
                    // A fresh array, so ids from an earlier pick, or from the other picker, are
                    // not kept. Example: mSeed [12, 7] gives ["12","7"] and the label "2个". An
                    // empty result restores the placeholder and leaves the array empty.
                    mSeed_array = new JSONArray();
                    mSeed = data.getIntegerArrayListExtra("mSeed");
                    mTotalNum = data.getStringExtra("count");
                    if (!IsEmpty.list(mSeed)) {
                        for (int i = 0; i < mSeed.size(); i++) {
                            mSeed_array.put(String.valueOf(mSeed.get(i)));
                        }
                        mTv_seed_crowd.setText(mSeed.size() + "个");
                    }else {
                        mTv_seed_crowd.setText("请选择");
                    }
                    // The returned count is shown as the predicted device count even when no crowd
                    // was picked.
                    mTv_predict_max.setText(mTotalNum);
                    break;
                case 10:
                    // Same as request 9, except the ids are already strings and are copied
                    // unchanged.
                    mSeed_array = new JSONArray();
                    mOwn = data.getStringArrayListExtra("mOwn");
                    mTotalNum = data.getStringExtra("count");
                    if (!IsEmpty.list(mOwn)) {
                        for (int i = 0; i < mOwn.size(); i++) {
                            mSeed_array.put(mOwn.get(i));
                        }
                        mTv_seed_crowd.setText(mOwn.size() + "个");
                    }else
                        mTv_seed_crowd.setText("请选择");
                    mTv_predict_max.setText(mTotalNum);
                    break;
            }
    }


    public void createTask() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The site id comes from the "logininfo" preferences; an empty string is sent when
            // none is stored.
            jsonObject.put("siteId", share.getString("siteid", ""));
            jsonObject.put("name", mEdit_name.getText().toString());
            jsonObject.put("crowdType", m_crowd_type);//人群类型
            jsonObject.put("crowdIds", mSeed_array);//种子人群的id
            jsonObject.put("custTypeId", mCustTypeId);
            jsonObject.put("followStateId", mFollowStateId);
            // The commit checks ensure mCusOringanal is set here. "-1" (the default from
            // getclassification(0)) sends autoCreate true with no custOriginId; a picked source
            // sends autoCreate false with its id.
            if (mCusOringanal.equals("-1")) {
                jsonObject.put("autoCreate",  true);
            }else {
                jsonObject.put("autoCreate",  false);
                jsonObject.put("custOriginId", mCusOringanal);
            }
            // The charger is optional and is only sent when one was picked.
            if (!IsEmpty.string(mChargeId)) {
                jsonObject.put("chargerId", mChargeId);
            }
            if(share.getBoolean("isCrmAgent", true)) {
                jsonObject.put("repeatTrans", repeatTrans);
            }
            // The advertising limit is optional; when it is filled in, it is parsed to an int
            // before being sent.
            if (!IsEmpty.string(mTv_adver_max.getText().toString())) {
                jsonObject.put("upperLimit", Integer.valueOf(mTv_adver_max.getText().toString()));
            }
            // The token is URL-encoded as UTF-8 before it goes into the request case.
            CreateTaskCase createTask = new CreateTaskCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"),
                    jsonObject.toString());
            createTask.execute(new PureSubscriber<CreatetaskResult>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(CreateTaskActivity.this, "请求失败");
                }

                @Override
                public void onSuccess(CreatetaskResult data) {
                    // The request can succeed while the server still reports failure. Only a true
                    // status opens the detail screen and closes this one; otherwise the server's
                    // error message is shown.
                    if (data.isStatus()) {
                        ToastUtils.showShort(CreateTaskActivity.this, "创建成功");
                        startActivity(new Intent(CreateTaskActivity.this, ConversionDetailActivity.class));
                        finish();
                    }else {
                        ToastUtils.showShort(CreateTaskActivity.this, data.getErrormsg());
                    }
                }
            });
        } catch (Exception e) {
            // e.g. an advertising limit that is no whole number: nothing is sent, the user is told.
            ToastUtils.showShort(CreateTaskActivity.this, "请求失败");
            e.printStackTrace();
        }
    }

    /**
     * Fetches option lists for one classification type and takes the first entry as the default:
     * type 0 is the source, type 1 the follow state, and any other value the customer type.
     * Failures are ignored, so the fields stay unset and the commit checks block submission.
     */
    public void getclassification(final int classificationType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("crmUserId", share.getString("crmUserId", ""));
            jsonObject.put("classificationType", classificationType);

            ClassificationCase classificationCase = new ClassificationCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"),
                    jsonObject.toString());
            classificationCase.execute(new PureSubscriber<ClassFollowResult>() {
                @Override
                public void onFailure(Throwable throwable) {

                }

                @Override
                public void onSuccess(ClassFollowResult data) {
                    if(classificationType == 0) {
                        // The source does not take the first entry's id. It is set to "-1"
                        // (auto-create) and labelled "自动创建"; only the first entry's name is kept.
                        mCusOringanal = "-1";
                        mCusOringanalName = data.getResponse().getData().get(0).getName();
                        mTv_source.setText("自动创建");
                    }else if(classificationType == 1){
                        mFollowStateId = data.getResponse().getData().get(0).getValue();
                        mFollowState = data.getResponse().getData().get(0).getName();
                        mTv_follow_mark.setText(mFollowState);
                    }else {
                        mCustTypeId = data.getResponse().getData().get(0).getValue();
                        mCustType = data.getResponse().getData().get(0).getName();
                        mTv_cus_type.setText(mCustType);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether the site supports agents and stores the answer in supportAgent. A failed
     * request is ignored, which leaves the flag false and keeps the full commit checks in place.
     */
    public void supportAgent(){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("siteId", share.getString("siteid",""));

            SupportAgentCase supportAgentCase = new SupportAgentCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            supportAgentCase.execute(new PureSubscriber<SupportAgentResult>() {
                @Override
                public void onFailure(Throwable throwable) {

                }

                @Override
                public void onSuccess(SupportAgentResult data) {
                    supportAgent = data.isObj();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points to this instance. That way, a
        // newer instance created before this one is destroyed keeps its reference.
        if (createTaskActivity == this) {
            createTaskActivity = null;
        }
    }
}
