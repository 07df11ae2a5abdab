/*
 * Edits an existing conversion task. It loads the task from the launching intent's "mBean" extra,
 * fills the form from it, and lets the user change each field through picker screens or bottom
 * popups. It then validates the form and posts the update. Pickers start with request codes 0, 1,
 * 2 and 5 (ChooseCrmtype with a matching Flag), 9 (SeedCrowActivity) and 10 (OwnCrowdActivity),
 * and onActivityResult writes the returned IDs into the fields that updateTask sends. On start,
 * list requests fetch every crowd of the task's type and add up the counts of the selected ones
 * into the predicted-reach field, while supportAgent fetches the flag that decides whether that
 * count is validated on submit.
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
import com.dorrovio.dmptest.bot.mode.customer.ChooseCrmtype;
import com.dorrovio.dmptest.bot.mode.customer.Edit_pop_window;
import com.dorrovio.dmptest.bot.mode.customer.OwnCrowdActivity;
import com.dorrovio.dmptest.bot.mode.customer.Pop_crowd_dismiss;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.AddClickCase;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.ConversionUpdateCase;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.OwnCrowdCase;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.SegmentCase;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.SupportAgentCase;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.WifiSegmentCase;
import com.dorrovio.dmptest.bot.mode.customer.result.ConversionDetailResult;
import com.dorrovio.dmptest.bot.mode.customer.result.CreatetaskResult;
import com.dorrovio.dmptest.bot.mode.customer.result.OwnCrowResult;
import com.dorrovio.dmptest.bot.mode.customer.result.SeedList;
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

/**
 * Implements View.OnClickListener itself, so each view registered in setOnclick is routed to the
 * single onClick switch by view id.
 */
public class EditConversionActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEdit_name;
    private Button mBtn_commit;
    /**
     * These views and several fields below are public, so code holding the static
     * editConversionActivity reference can read or set them directly.
     */
    public TextView mTv_source;
    public TextView mTv_follow_mark;
    public TextView mTv_cus_type;
    public TextView mTv_crowd_type;
    public TextView mTv_seed_crowd;
    public TextView mTv_predict_max;
    public TextView mTv_repeat;
    public TextView mTv_charger;
    /**
     * Despite its prefix this is an EditText; its text is the ad upper limit, sent as upperLimit
     * only when non-empty.
     */
    private EditText mTv_adver_max;
    private RelativeLayout mRl_source;
    private RelativeLayout mRl_crowd_type;
    private RelativeLayout mRl_cus_type;
    private RelativeLayout mRl_follow_mark;
    private RelativeLayout mRl_charger;
    private RelativeLayout mRl_seed_crowd;
    private RelativeLayout mRl_repeat_conversion;
    /**
     * Crowd type code: getSeedCrow maps "2", "3" and "4" to the in-store, WiFi and ad crowd labels
     * and any other value to the own-crowd label. The "2" default is replaced from mBean in
     * setText.
     */
    public String m_crowd_type="2";
    /**
     * Login preferences supply the site ID for every request and the isCrmAgent flag.
     */
    private SharedPreferences share;
    private ImageView iv_back;
    /**
     * Selected IDs as integers for in-store, WiFi and ad crowds; passed to and returned from
     * SeedCrowActivity and matched against row ids in the count lookups.
     */
    private ArrayList<Integer> mSeed=new ArrayList<Integer>();
    /**
     * String IDs sent as crowdIds on update; seeded from mBean in onCreate and rebuilt from
     * scratch on each seed or own-crowd picker result.
     */
    private JSONArray mSeed_array=new JSONArray();
    /**
     * The ID fields are what updateTask sends and what the submit check requires; the matching
     * name fields only drive the row labels.
     */
    private String mCusOringanal;
    private String mCustTypeId;
    private String mCustType;
    private String mFollowStateId;
    private String mFollowState;
    private String mChargeId;
    private String mChargeName;
    private String mCusOringanalName;
    /**
     * Count string returned by a crowd picker and copied into the predicted-reach field.
     */
    public String mTotalNum;
    /**
     * Set to the newest instance in onCreate so other screens can reach it, and cleared when that
     * instance is destroyed.
     */
    public static EditConversionActivity editConversionActivity;
    private List<SeedList.RowsBean> mTotalCrowList;
    private List<OwnCrowResult.RowsBean> mTotalOwnList;
    /**
     * Selected own-crowd entity IDs as strings, matched against getEntityId in getOwnCrowd.
     */
    private ArrayList<String> mOwn=new ArrayList<String>();
    /**
     * Running total the count lookups add into; each lookup shows the total after adding its
     * matches.
     */
    private int mPredictNumber=0;
    public ConversionDetailResult.ResponseBean mBean;
    public boolean repeatTrans;
    /**
     * Stays false until the supportAgent response sets it, so the predicted-count check on submit
     * runs unless the server has reported true.
     */
    public boolean supportAgent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_conversion);
        editConversionActivity=this;
        mTotalCrowList=new ArrayList<>();
        mTotalOwnList=new ArrayList<>();
        share=this.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // The launching intent must carry a parcelable "mBean"; onCreate and setText read from it
        // directly.
        mBean = getIntent().getParcelableExtra("mBean");
        repeatTrans=mBean.isRepeatTrans();
        mRl_crowd_type=(RelativeLayout)findViewById(R.id.rl_crowd_type);
        mRl_seed_crowd=(RelativeLayout)findViewById(R.id.rl_seed_crowd);
        mTv_seed_crowd=(TextView) findViewById(R.id.tv_seed_crowd);
        mTv_crowd_type=(TextView)findViewById(R.id.tv_crowd_type);
        mTv_cus_type=(TextView)findViewById(R.id.tv_cus_type);
        mTv_follow_mark=(TextView)findViewById(R.id.tv_follow_mark);
        mRl_cus_type=(RelativeLayout)findViewById(R.id.rl_cus_type);
        mRl_follow_mark=(RelativeLayout)findViewById(R.id.rl_follow_mark);
        mRl_charger=(RelativeLayout)findViewById(R.id.rl_charger);
        mRl_source=(RelativeLayout)findViewById(R.id.rl_source);
        mTv_charger = (TextView)findViewById(R.id.tv_charger);
        mTv_source=(TextView)findViewById(R.id.tv_source);
        mBtn_commit=(Button)findViewById(R.id.btn_commit);
        mEdit_name=(EditText)findViewById(R.id.edit_name);
        mTv_predict_max=(TextView)findViewById(R.id.tv_predict_max);
        mTv_adver_max=(EditText)findViewById(R.id.tv_adver_max);
        mTv_repeat=(TextView) findViewById(R.id.tv_repeat);
        iv_back=(ImageView)findViewById(R.id.iv_back);

        // Initial IDs come from the bean, so a submit without touching the pickers resends the
        // current values.
        mCusOringanal=mBean.getCustOriginId();
        mFollowStateId=mBean.getFollowStateId();
        mCustTypeId=mBean.getCustTypeId();
        mChargeId=mBean.getChargerId();
        mRl_repeat_conversion=(RelativeLayout)findViewById(R.id.rl_repeat_conversion);
        if (repeatTrans){
            mTv_repeat.setText("是");
        }else {
            mTv_repeat.setText("否");
        }
        // Own-crowd IDs are kept as strings in mOwn. Other crowd IDs are parsed to integers for
        // mSeed, so they must be decimal strings. Both paths copy each ID into mSeed_array. Only
        // the own-crowd branch starts its count lookup here; the others start it from setText.
        if (mBean.getCrowdTypeName().equals("自有人群")){
            for (int i=0;i<mBean.getCrowdIds().size();i++){
                mOwn.add(mBean.getCrowdIds().get(i));
                mSeed_array.put(mBean.getCrowdIds().get(i));
            }
            getOwnCrowd();
        }else {
            for (int i=0;i<mBean.getCrowdIds().size();i++){
                mSeed.add(Integer.valueOf(mBean.getCrowdIds().get(i)));
                mSeed_array.put(mBean.getCrowdIds().get(i));
            }
        }
        // The flag defaults to true, so the repeat-conversion row is hidden only when "isCrmAgent"
        // was stored as false. updateTask applies the same rule to "repeatTrans".
        if (!share.getBoolean("isCrmAgent",true)){
            mRl_repeat_conversion.setVisibility(View.GONE);
        }
        setOnclick();
        supportAgent();
        // setText runs last because it reads the views found above and starts the crowd count
        // lookup for the task's type.
        setText();
    }
    //获取种子人群数据
    public void getSeedCrowData(String mCrowdType) {
        // Code "2" uses the in-store list, "4" the ad-click list, and every other code the WiFi
        // list. When the bean's type name is the own-crowd label, onCreate left mSeed empty, so
        // the WiFi lookup reached this way adds nothing; that total comes from getOwnCrowd
        // instead.
        if (mCrowdType.equals("2")){
            getCrowdData();
        }else if (mCrowdType.equals("4")){
            getAddClick();
        }else {
            getWifiCrowd();
        }
    }
    /**
     * Copies the bean into the form. The crowd type is shown by its label and the seed row as the
     * ID count plus "个". It then starts the count lookup for m_crowd_type.
     */
    public void setText() {
        m_crowd_type=mBean.getCrowdType();
        mEdit_name.setText(mBean.getName());
        mTv_crowd_type.setText(getSeedCrow(mBean.getCrowdType()));
        mTv_cus_type.setText(mBean.getCustType());
        mTv_follow_mark.setText(mBean.getFollowState());
        mTv_source.setText(mBean.getCustOrigin());
        //设置转化任务负责人的名字 ，超过8位时用...代替，方法如下
        if (mBean.getCharger().length()>8){
            // Example: a 10-character name keeps its first 8 characters followed by "...", while a
            // name of exactly 8 is shown whole.
            mTv_charger.setText(mBean.getCharger().substring(0,8)+"...");
        }else {
            mTv_charger.setText(mBean.getCharger());
        }
        // This label doubles as state: onClick and the submit check compare it with "请选择" to tell
        // whether any seed crowd is chosen.
        mTv_seed_crowd.setText(mBean.getCrowdIds().size()+"个");
        mTv_adver_max.setText(mBean.getUpperLimit());
        getSeedCrowData(m_crowd_type);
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
        iv_back.setOnClickListener(this);
        mTv_repeat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ChooseCrmtype request codes equal its Flag extra (0 source, 1 follow state, 2 customer
        // type, 5 charger). Crowds use 9 and 10. onActivityResult dispatches on the same numbers.
        switch (v.getId()){
            case R.id.rl_source:
                Intent intent_source=new Intent(this,ChooseCrmtype.class);
                intent_source.putExtra("mCusOringanal",mCusOringanal);
                intent_source.putExtra("Flag","0");
                startActivityForResult(intent_source,0);
                break;
            case R.id.rl_cus_type:
                Intent intent_custom=new Intent(this,ChooseCrmtype.class);
                intent_custom.putExtra("mCustTypeId",mCustTypeId);
                intent_custom.putExtra("Flag","2");
                startActivityForResult(intent_custom,2);
                break;
            case R.id.rl_follow_mark:
                Intent intent_follow=new Intent(this,ChooseCrmtype.class);
                intent_follow.putExtra("mFollowStateId",mFollowStateId);
                intent_follow.putExtra("Flag","1");
                startActivityForResult(intent_follow,1);
                break;
            case R.id.rl_charger:
                Intent intent_charger=new Intent(this,ChooseCrmtype.class);
                intent_charger.putExtra("mChargeId",mChargeId);
                intent_charger.putExtra("Flag","5");
                startActivityForResult(intent_charger,5);
                break;
            case R.id.rl_seed_crowd:
                // Chooses the picker from the displayed type label, not from m_crowd_type. The
                // own-crowd label opens OwnCrowdActivity with request 10; every other label opens
                // SeedCrowActivity with request 9.
                if (mTv_crowd_type.getText().equals("自有人群")){
                    Intent intent=new Intent(this,OwnCrowdActivity.class);
                    intent.putStringArrayListExtra("mOwn",mOwn);
                    intent.putExtra("crowType","10");
                    startActivityForResult(intent,10);
                }else {
                    Intent intent=new Intent(this,SeedCrowActivity.class);
                    // Types "2" and "4" are passed unchanged; any other type is sent as "3".
                    if (m_crowd_type.equals("2")){
                        intent.putExtra("crowType","2");
                    }else if (m_crowd_type.equals("4")){
                        intent.putExtra("crowType","4");
                    }else {
                        intent.putExtra("crowType","3");
                    }
                    // When the row shows the placeholder, the previous selection is dropped so an
                    // empty list is passed to the picker.
                    if (mTv_seed_crowd.getText().equals("请选择")){
                        mSeed.clear();
                    }
                    intent.putIntegerArrayListExtra("mSeedList",mSeed);
                    startActivityForResult(intent,9);
                }
                break;
            case R.id.tv_repeat:
                // Dims the window to 70% alpha while the popup is open; the dismiss listener
                // restores full opacity.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                getWindow().setAttributes(lp);
                Pop_crowd_dismiss pop_crowd_dismiss=new Pop_crowd_dismiss(this,null,1);
                pop_crowd_dismiss.showAtLocation((View) findViewById(R.id.linearLayout), Gravity.BOTTOM,0,0);
                pop_crowd_dismiss.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp=getWindow().getAttributes();
                        lp.alpha=1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
            case R.id.rl_crowd_type:
                try{
                    //隐藏软键盘
                    InputMethodManager imm3 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm3.hideSoftInputFromWindow(v.getWindowToken(),0);
                    WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                    lp2.alpha = 0.7f;
                    getWindow().setAttributes(lp2);
                    getWindow().setAttributes(lp2);
                    // Any exception from the keyboard call through the listener setup is only
                    // printed.
                    Edit_pop_window edit_pop_window=new Edit_pop_window(this,null,0);
                    edit_pop_window.showAtLocation((View) findViewById(R.id.linearLayout), Gravity.BOTTOM,0,0);
                    edit_pop_window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp=getWindow().getAttributes();
                            lp.alpha=1f;
                            getWindow().setAttributes(lp);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            // Checks run in this order, and the first failure shows a toast and stops: name, seed
            // crowd, predicted count (only when supportAgent is false), source, customer type,
            // follow state. Only when all pass is updateTask called.
            case R.id.btn_commit:
                if(IsEmpty.string(mEdit_name.getText().toString())){
                    ToastUtils.showShort(this,"转化任务名不能为空");
                }else if (mTv_seed_crowd.getText().equals("请选择")){
                    ToastUtils.showShort(this,"种子人群不能为空");
                }else{
                    // Example: type "2" with a predicted count of 80 fails the 100 minimum and
                    // stops. Type "3" needs at least 50, and any other type has no minimum. Each
                    // break here leaves the whole switch, so updateTask is not reached.
                    if(!supportAgent){
                        if(IsEmpty.string(mTv_predict_max.getText().toString())){
                            ToastUtils.showShort(this,"预计触达设备数不能为空");
                            break;
                        }else{
                            if (m_crowd_type.equals("3")&&Integer.valueOf(mTv_predict_max.getText().toString())<50){
                                ToastUtils.showShort(this,"预计触达设备数不能小于50");
                                break;
                            }
                            if (m_crowd_type.equals("2")&&Integer.valueOf(mTv_predict_max.getText().toString())<100){
                                ToastUtils.showShort(this,"预计触达设备数不能小于100");
                                break;
                            }
                            if (m_crowd_type.equals("4")&&Integer.valueOf(mTv_predict_max.getText().toString())<100){
                            ToastUtils.showShort(this,"预计触达设备数不能小于100");
                            break;
                        }

                        }
                    }
                    // These three IDs are required. The charger ID is not checked, and updateTask
                    // leaves it out when empty.
                    if (IsEmpty.string(mCusOringanal)){
                        ToastUtils.showShort(this,"来源渠道不能为空");
                    }else if (IsEmpty.string(mCustTypeId)){
                        ToastUtils.showShort(this,"级别类型不能为空");
                    }
                    else if (IsEmpty.string(mFollowStateId)){
                        ToastUtils.showShort(this,"跟进状态不能为空");
                    }
                    else{
                        updateTask();
                    }
                    // This break ends the switch after the nested checks, so the outer break below
                    // is reached only when the name or seed check failed.
                    break;
                }
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent changes nothing, and resultCode itself is not checked.
        if(data!=null){
            switch (requestCode){
                case 0:
                    mCusOringanal=data.getStringExtra("cusOringanal");
                    mCusOringanalName= data.getStringExtra("cusOringanalName");
                    mTv_source.setText(mCusOringanalName);
                    break;
                case 1:
                    mFollowStateId=data.getStringExtra("followStateId");
                    mFollowState= data.getStringExtra("followState");
                    mTv_follow_mark.setText(mFollowState);
                    break;
                case 2:
                    mCustTypeId= data.getStringExtra("custTypeId");
                    mCustType= data.getStringExtra("custType");
                    mTv_cus_type.setText(mCustType);
                    break;
                case 5:
                    mChargeId=data.getStringExtra("chargeId");
                    mChargeName=data.getStringExtra("chargeName");
                    //设置转化任务负责人的名字 ，超过8位时用...代替，方法如下
                    if (mChargeName.length()>8){
                        mTv_charger.setText(mChargeName.substring(0,8)+"...");
                    }else {
                        mTv_charger.setText(mChargeName);
                    }
                    break;
                case 9:
                    // The array is rebuilt from the new selection, so IDs from an earlier choice
                    // do not remain. Example: returned IDs 12 and 7 become ["12","7"] and the row
                    // shows "2个". An empty list shows "请选择", which blocks submit.
                    mSeed_array=new JSONArray();
                    mSeed=data.getIntegerArrayListExtra("mSeed");
                    mTotalNum=data.getStringExtra("count");
                    if (!IsEmpty.list(mSeed)) {
                        for (int i=0;i<mSeed.size();i++){
                            mSeed_array.put(String.valueOf(mSeed.get(i)));
                        }
                        mTv_seed_crowd.setText(mSeed.size()+"个");
                    }else {
                        mTv_seed_crowd.setText("请选择");
                    }
                    // The picker's count replaces the summed total in the predicted-reach field,
                    // and this is the value the submit check parses.
                    mTv_predict_max.setText(mTotalNum);
                    break;
                case 10:
                    // Same handling as request 9, but for own-crowd entity IDs, which stay
                    // strings.
                    mSeed_array=new JSONArray();
                    mOwn=data.getStringArrayListExtra("mOwn");
                    mTotalNum=data.getStringExtra("count");
                    if (!IsEmpty.list(mOwn)) {
                        for (int i=0;i<mOwn.size();i++){
                            mSeed_array.put(mOwn.get(i));
                        }
                        mTv_seed_crowd.setText(mOwn.size()+"个");
                    }else {
                        mTv_seed_crowd.setText("请选择");
                    }
                    mTv_predict_max.setText(mTotalNum);
                    break;
            }
        }

    }
    //修改转化任务
    public void updateTask() {
        try {
            // Builds the update body from the current field values. chargerId, repeatTrans and
            // upperLimit are optional and added only under the conditions below.
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("siteId",share.getString("siteid", ""));
            jsonObject.put("name",mEdit_name.getText().toString());
            jsonObject.put("crowdType",m_crowd_type);
            jsonObject.put("crowdIds",mSeed_array);
            jsonObject.put("custOriginId",mCusOringanal);
            jsonObject.put("custTypeId",mCustTypeId);
            jsonObject.put("followStateId",mFollowStateId);
            jsonObject.put("taskId",mBean.getTaskId());
            if (!IsEmpty.string(mChargeId)){
                jsonObject.put("chargerId",mChargeId);
            }
            // Uses the same default of true as onCreate, so repeatTrans is sent exactly when the
            // repeat row is shown.
            if(share.getBoolean("isCrmAgent",true)){
                jsonObject.put("repeatTrans",repeatTrans);
            }
            if (!IsEmpty.string(mTv_adver_max.getText().toString())){
                jsonObject.put("upperLimit",mTv_adver_max.getText().toString());
            }
            // The token is URL-encoded as UTF-8 before the request is built. An encoding or JSON
            // exception is printed by the catch below and no request is made.
            ConversionUpdateCase mCase=new ConversionUpdateCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            mCase.execute(new PureSubscriber<CreatetaskResult>() {
                @Override
                public void onSuccess(CreatetaskResult data) {
                    if(data.isStatus()) {
                        ToastUtils.showShort(EditConversionActivity.this,"修改成功" );
                        Intent intent=new Intent(EditConversionActivity.this,CrmConversionDetailActivity.class);
                        // Result code 1 with an intent carrying no extras tells the calling screen
                        // the task changed, and this screen then closes.
                        setResult(1,intent);
                        finish();
                    }else{
                        // A response whose status is false keeps the screen open and shows the
                        // server's error message.
                        ToastUtils.showShort(EditConversionActivity.this,data.getErrormsg() );
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showShort(EditConversionActivity.this, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps a type code to its display label. Any code other than "2", "3" or "4" gets the
     * own-crowd label, which onClick later compares against.
     */
    public String getSeedCrow(String crowdType) {
        String crowName="";
        if (crowdType.equals("2")){
            crowName="到店人群";
        }else if (crowdType.equals("3")){
            crowName="WiFi人群";
        }else if (crowdType.equals("4")){
            crowName="广告人群";
        }else {
            crowName="自有人群";
        }
        return crowName;
    }
    public void supportAgent(){
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("siteId",share.getString("siteid", ""));
            SupportAgentCase mCase=new SupportAgentCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            mCase.execute(new PureSubscriber<SupportAgentResult>() {
                @Override
                public void onSuccess(SupportAgentResult data) {
                    // Only a successful response changes the flag; on failure it keeps its current
                    // value.
                    supportAgent=data.isObj();
                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //wifi人群
    public void getWifiCrowd(){
        // Requests page 1 with up to 10000 rows, sorted by update time newest first. For each
        // selected ID it then adds the count of every row whose id equals that ID's decimal
        // string.
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("siteId",share.getString("siteid", ""));
            jsonObject.put("page",1);
            jsonObject.put("rows",10000);
            jsonObject.put("sort","UpdateTime");
            jsonObject.put("order","desc");
            WifiSegmentCase mCase=new WifiSegmentCase(1,URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            mCase.execute(new PureSubscriber<SeedList>() {
                @Override
                public void onSuccess(SeedList data) {
                    mTotalCrowList=data.getRows();
                    // Example: mSeed [5, 9] with rows "5" (count 300) and "9" (count 120) adds 420
                    // to mPredictNumber. An ID found in no row adds nothing.
                    for (int i=0;i<mSeed.size();i++){
                        for (int j=0;j<mTotalCrowList.size();j++){
                            if (String.valueOf(mSeed.get(i)).equals(mTotalCrowList.get(j).getId())){
                                mPredictNumber+= mTotalCrowList.get(j).getCount();
                            }
                        }
                    }
                    mTv_predict_max.setText(""+mPredictNumber);

                }

                // On failure the predicted-reach field keeps what it showed.
                @Override
                public void onFailure(Throwable throwable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //到店人群
    public void getCrowdData(){
        // Same request and summing as getWifiCrowd, against the in-store segment list.
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("siteId",share.getString("siteid", ""));
            jsonObject.put("page",1);
            jsonObject.put("rows",10000);
            jsonObject.put("sort","UpdateTime");
            jsonObject.put("order","desc");
            SegmentCase mCase=new SegmentCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            mCase.execute(new PureSubscriber<SeedList>() {
                @Override
                public void onSuccess(SeedList data) {
                    mTotalCrowList=data.getRows();
                    for (int i=0;i<mSeed.size();i++){
                        for (int j=0;j<mTotalCrowList.size();j++){
                            if (String.valueOf(mSeed.get(i)).equals(mTotalCrowList.get(j).getId())){
                                mPredictNumber+= mTotalCrowList.get(j).getCount();
                            }
                        }
                    }
                    mTv_predict_max.setText(""+mPredictNumber);

                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //广告人群
    public void getAddClick(){
        // Same request and summing as getWifiCrowd, against the ad-click list.
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("siteId",share.getString("siteid", ""));
            jsonObject.put("page",1);
            jsonObject.put("rows",10000);
            jsonObject.put("sort","UpdateTime");
            jsonObject.put("order","desc");
            AddClickCase mCase=new AddClickCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            mCase.execute(new PureSubscriber<SeedList>() {
                @Override
                public void onSuccess(SeedList data) {
                    mTotalCrowList=data.getRows();
                    for (int i=0;i<mSeed.size();i++){
                        for (int j=0;j<mTotalCrowList.size();j++){
                            if (String.valueOf(mSeed.get(i)).equals(mTotalCrowList.get(j).getId())){
                                mPredictNumber+= mTotalCrowList.get(j).getCount();
                            }
                        }
                    }
                    mTv_predict_max.setText(""+mPredictNumber);

                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //自有人群
    public void getOwnCrowd(){
        // Same paging and sort, but it compares mOwn strings with each row's getEntityId rather
        // than parsing integers.
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("siteId",share.getString("siteid", ""));
            jsonObject.put("page",1);
            jsonObject.put("rows",10000);
            jsonObject.put("sort","UpdateTime");
            jsonObject.put("order","desc");
            OwnCrowdCase mCase=new OwnCrowdCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            mCase.execute(new PureSubscriber<OwnCrowResult>() {
                @Override
                public void onSuccess(OwnCrowResult data) {
                    mTotalOwnList=data.getRows();
                    for (int i=0;i<mOwn.size();i++){
                        for (int j=0;j<mTotalOwnList.size();j++){
                            if (mOwn.get(i).equals(mTotalOwnList.get(j).getEntityId())){
                                mPredictNumber+= mTotalOwnList.get(j).getCount();
                            }
                        }
                    }
                    mTv_predict_max.setText(""+mPredictNumber);

                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when this instance is still the stored one. An older instance destroyed
        // after a newer one was created therefore does not erase the newer reference.
        if (editConversionActivity == this) {
            editConversionActivity = null;
        }
    }
}
