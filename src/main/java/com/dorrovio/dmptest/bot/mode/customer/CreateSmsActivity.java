/*
 * Collects the settings for an SMS campaign on a form and posts them to the server. Tapping a row
 * opens a picker activity (CusSmsTypeActivity, ChooseSmsActivity, OperatorActivity) or a popup
 * window. onActivityResult stores each returned selection in a list field and, for most pickers, a
 * JSONArray field, then updates the row label with a count or "不限". Several labels also act as
 * state: the submit check, chooseType and createSms read the text of tv_sms, tv_smstype, tv_mark,
 * tv_type and crowd_name to decide what to send. Choosing customer origins (request 9) also calls
 * getCountOringal, which shows an estimated count in num_about.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.clue.OperatorActivity;
import com.dorrovio.dmptest.bot.mode.clue.Pop_new_cus_selsect;
import com.dorrovio.dmptest.bot.mode.customer.result.CreateSmsResult;
import com.dorrovio.dmptest.bot.mode.customer.result.OriginalNumResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.ui.activity.ChooseSmsActivity;
import com.dorrovio.dmptest.bot.ui.fragment.SMSFragment;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.MyDialog;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;
import com.dorrovio.dmptest.bot.view.PopWin_sms_type;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateSmsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code handled in onActivityResult for a crowd pick; that result carries the
     * segmentType, crowd and crowdname extras.
     */
    private final int Flag_corwd = 1702;

    /**
     * Request code for ChooseSmsActivity; its result supplies smsId and the smsName shown in
     * tv_sms.
     */
    private final int Flag_sms = 1298;

    public TextView tv_send_object;

    public TextView tv_crowd_type;

    public TextView tv_sms;

    private EditText et_name;

    /**
     * Holds at most one crowd id, replaced on each Flag_corwd result; it is sent as segmentIds
     * only when chooseType() returns 1.
     */
    private JSONArray json_corwd = new JSONArray();

    /**
     * Origin ids as strings, rebuilt on every request-9 result and always sent as originalIds.
     */
    private JSONArray json_orinanl = new JSONArray();

    /**
     * Set to null on each request-7 result and rebuilt only for a non-empty pick. It stays null
     * while tv_type shows "不限", and createSms skips "types" in exactly that case.
     */
    private JSONArray json_type = new JSONArray();

    /**
     * Same null-or-filled rule as json_type, driven by request 8 and the "不限" label of tv_mark.
     */
    private JSONArray json_mark = new JSONArray();

    public TextView tv_type;

    public TextView tv_mark;

    /**
     * Passed to CusSmsTypeActivity as the list_type extra on the next open, then replaced by the
     * picker's mCusTypeList result.
     */
    private ArrayList<Integer> list_type = new ArrayList<Integer>();

    private ArrayList<Integer> list_mark = new ArrayList<Integer>();

    private ArrayList<Integer> list_oringanl = new ArrayList<Integer>();

    /**
     * Each request-9 result appends every chosen origin id here as a string.
     */
    private ArrayList<String> list_originalIds = new ArrayList<String>();

    public TextView tv_smstype;

    private RelativeLayout set_rl;

    public TextView set_num;

    private RelativeLayout about_rl;

    public TextView num_about;

    public TextView crowd_name;

    public int m_crowd_type = 0;

    private SharedPreferences share;

    private boolean isCrmAgent;

    private RelativeLayout rl_send_object;

    private RelativeLayout rl_crowd_type;

    private RelativeLayout rl_operator;

    private EditText edit_phone;

    /**
     * Copied from the Flag_corwd result and sent only together with segmentIds.
     */
    private String segmentType;

    private MyDialog dialog;

    /**
     * Public static handle to the screen, assigned the newest instance in initView.
     */
    public static CreateSmsActivity CreateSmsActivity_2;

    public TextView mTv_operator;

    /**
     * Operator labels returned by OperatorActivity. While the list is empty the label reads "不限"
     * and createSms sends no carrier field.
     */
    private ArrayList<String> mOperatorList;

    private ArrayList<Integer> mCarrierList;

    public int mSendObjType = 2;

    /**
     * Origin ids joined with a trailing comma, e.g. ids 3 and 5 give "3,5,". getCountOringal sends
     * this string as custOrigins.
     */
    private String mCustOrigins = "";

    private JSONArray mCarrier= new JSONArray();

    /**
     * Stays null until a Flag_sms result arrives. The submit check relies on tv_sms no longer
     * reading "请选择" rather than on this field.
     */
    private String smsid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up views, so it must run after the layout is set.
        setContentView(R.layout.activity_create_sms);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Binds views and listeners, reads the logininfo preferences and creates the progress dialog.
     * It also publishes this instance through CreateSmsActivity_2.
     */
    private void initView() {
        CreateSmsActivity_2 = this;
        mOperatorList = new ArrayList<String>();
        mCarrierList = new ArrayList<Integer>();
        // Mode 0 is Context.MODE_PRIVATE; the siteid stored here is read later by both network
        // calls.
        share = getSharedPreferences("logininfo", 0);
        isCrmAgent = share.getBoolean("isCrmAgent", true);
        // The Handler below dismisses this dialog on its success and error messages.
        dialog = MyDialog.showDialog(this);
        tv_send_object = (TextView) findViewById(R.id.tv_send_object);
        tv_crowd_type = (TextView) findViewById(R.id.tv_crowd_type);
        tv_sms = (TextView) findViewById(R.id.tv_sms);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        tv_type = (TextView) findViewById(R.id.tv_type);
        set_num = (TextView) findViewById(R.id.set_num);
        tv_smstype = (TextView) findViewById(R.id.tv_smstype);
        num_about = (TextView) findViewById(R.id.num_about);
        // Plain SMS is the default type, so rl_sms opens ChooseSmsActivity with type 0 and
        // createSms sends type 0 unless the type popup changes this label.
        tv_smstype.setText("短信");

        rl_send_object = (RelativeLayout) findViewById(R.id.rl_send_object);
        set_rl = (RelativeLayout) findViewById(R.id.set_rl);
        about_rl = (RelativeLayout) findViewById(R.id.about_rl);
        crowd_name = ((TextView) findViewById(R.id.crowd_name));
        rl_crowd_type = (RelativeLayout) findViewById(R.id.rl_crowd_type);
        rl_operator = (RelativeLayout) findViewById(R.id.rl_operator);
        mTv_operator = (TextView) findViewById(R.id.tv_operator);

        // The root layout hides the keyboard when tapped and also serves as the anchor for both
        // bottom popups.
        findViewById(R.id.linearLayout).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_sms).setOnClickListener(this);
        rl_send_object.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        findViewById(R.id.rl_type).setOnClickListener(this);
        findViewById(R.id.rl_mark).setOnClickListener(this);
        findViewById(R.id.rl_smstype).setOnClickListener(this);

        findViewById(R.id.crowd_name).setOnClickListener(this);
        rl_crowd_type.setOnClickListener(this);
        rl_operator.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 确定
            case R.id.btn_commit:
                try {
                    // Required fields are checked through their labels: an empty name, or any
                    // label still showing the "请选择" placeholder, blocks submission.
                    if (TextUtils.isEmpty(et_name.getText().toString()) || tv_sms.getText().toString().equals("请选择") || tv_smstype.getText().toString().equals("请选择")
                            || tv_send_object.getText().toString().equals("请选择")) {
                        ToastUtils.showShort(CreateSmsActivity.this, "请将带星号的数据填完整");
                    } else {
                        // The phone box is optional. When it is filled, every newline-separated
                        // entry must pass isMobile before createSms runs.
                        if (!TextUtils.isEmpty(edit_phone.getText().toString())) {
                            if (isLegal(edit_phone.getText().toString())) {
                                createSms();
                            } else {
                                ToastUtils.showShort(CreateSmsActivity.this, "请输入正确的手机号");
                            }
                        } else {
                            createSms();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.iv_back:
                // toFinish only schedules cleanup 500 ms later; the activity finishes at once.
                toFinish();
                finish();
                break;
            case R.id.linearLayout:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                break;
            case R.id.crowd_name:
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Dims the window to 0.7 alpha while the popup is open; the dismiss listener
                // restores it to 1.
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 0.7f;
                getWindow().setAttributes(lp1);
                getWindow().setAttributes(lp1);
                Pop_new_cus_selsect pop_new_cus_selsect = new Pop_new_cus_selsect(CreateSmsActivity.this, null, 0);
                pop_new_cus_selsect.showAtLocation((View) findViewById(R.id.linearLayout), Gravity.BOTTOM, 0, 0);
                pop_new_cus_selsect.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
            case R.id.rl_crowd_type:// 客户类型
                Intent crowd_type = new Intent(CreateSmsActivity.this, CusSmsTypeActivity.class);
                crowd_type.putExtra("Flag", "0");
                startActivityForResult(crowd_type, 9);
                break;
            // Passes the current origin list along. The result returns under request 9, the same
            // code rl_crowd_type uses, so both land in the origin-handling branch.
            case R.id.rl_send_object:
                Intent intent = new Intent(CreateSmsActivity.this, CusSmsTypeActivity.class);
                intent.putIntegerArrayListExtra("list_oringanl", list_oringanl);
                intent.putExtra("Flag", "0");
                startActivityForResult(intent, 9);
                break;
            case R.id.rl_smstype:
                try {
                    InputMethodManager imm3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm3.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                    lp2.alpha = 0.7f;
                    getWindow().setAttributes(lp2);
                    getWindow().setAttributes(lp2);
                    // Opens the message-type popup with flag 3, anchored at the bottom of the root
                    // layout and with the same dimming as the crowd popup.
                    PopWin_sms_type popWin_sms_type = new PopWin_sms_type(CreateSmsActivity.this, null, 3);
                    popWin_sms_type.setFlag(3);
                    popWin_sms_type.showAtLocation((View) findViewById(R.id.linearLayout), Gravity.BOTTOM, 0, 0);

                    popWin_sms_type.setOnDismissListener(new PopupWindow.OnDismissListener() {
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
            case R.id.rl_sms:
                Intent intent_type = new Intent(this, ChooseSmsActivity.class);
                // Label to type code: 短信 0, 彩信 1, anything else 2. createSms uses the same mapping
                // for its "type" field.
                if (tv_smstype.getText().toString().equals("短信")) {
                    intent_type.putExtra("type", 0);
                } else if (tv_smstype.getText().toString().equals("彩信")) {
                    intent_type.putExtra("type", 1);
                } else {
                    intent_type.putExtra("type", 2);
                }

                startActivityForResult(intent_type, Flag_sms);
                break;

            case R.id.rl_type: // 客户分类
                // Request codes 7, 8 and 3 used below must match the cases in onActivityResult.
                Intent type = new Intent(CreateSmsActivity.this, CusSmsTypeActivity.class);
                type.putExtra("Flag", "2");
                type.putIntegerArrayListExtra("list_type", list_type);
                startActivityForResult(type, 7);

                break;
            case R.id.rl_mark:// 客户标签
                Intent mark = new Intent(CreateSmsActivity.this, CusSmsTypeActivity.class);
                mark.putExtra("Flag", "1");
                mark.putIntegerArrayListExtra("list_mark", list_mark);
                startActivityForResult(mark, 8);
                break;

            case R.id.rl_operator:// 运营商
                Intent operator = new Intent(CreateSmsActivity.this, OperatorActivity.class);
                operator.putStringArrayListExtra("mOperatorList", mOperatorList);
                operator.putExtra("Flag", "0");
                startActivityForResult(operator, 3);
                break;
        }
    }

    /**
     * 换行符转json数组
     */
    public JSONArray getJson(String str) {
        JSONArray jsonArray = new JSONArray();
        String[] arr = str.split("\n");
        for (String anArr : arr) {
            jsonArray.put(anArr);
        }
        return jsonArray;
    }

    /**
     * 判断号码是否正确
     */
    public boolean isLegal(String str) {
        String[] arr = str.split("\n");
        for (String anArr : arr) {
            if (!isMobile(anArr)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMobile(String mobiles) {
        // The whole string must be 11 digits, starting with 1 and then 3, 4, 5, 7 or 8, because
        // matches() requires a full match. For example, 15012345678 passes and 16012345678 fails.
        String telRegex = "[1][34578]\\d{9}";
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 3:
                    mOperatorList.clear();
                    // Replaces the list with the picker's result; the label then shows "不限" for
                    // none or a count such as "2个".
                    mOperatorList = data.getStringArrayListExtra("mOperatorList");
                    if (mOperatorList.size() == 0) {
                        mTv_operator.setText("不限");
                    } else {
                        mTv_operator.setText(mOperatorList.size() + "个");
                    }
                    break;// 运营商
                case Flag_corwd:
                    try {
                        segmentType = data.getStringExtra("segmentType");
                        String crowd = data.getStringExtra("crowd");
                        tv_send_object.setText(data.getStringExtra("crowdname"));
                        tv_send_object.setTextColor(getResources().getColor(R.color.text3));
                        // A fresh array, so only the latest crowd id is kept.
                        json_corwd = new JSONArray();
                        json_corwd.put(crowd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case Flag_sms:
                    try {
                        smsid = data.getStringExtra("smsId");
                        tv_sms.setText(data.getStringExtra("smsName"));
                        tv_sms.setTextColor(getResources().getColor(R.color.text3));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    json_type = null;
                    // Replaces list_type with the picker's result and rebuilds json_type from it,
                    // so json_type is only non-null when the label shows a count.
                    list_type = data.getIntegerArrayListExtra("mCusTypeList");
                    if (list_type.size() != 0) {
                        tv_type.setText(list_type.size() + "个");
                        json_type = new JSONArray();
                        for (int i = 0; i < list_type.size(); i++) {
                            json_type.put(list_type.get(i));
                        }

                    } else {
                        tv_type.setText("不限");
                    }

                    break;
                case 8:
                    json_mark = null;
                    // Same handling as request 7, for the follow marks returned as mFollowList.
                    list_mark = data.getIntegerArrayListExtra("mFollowList");
                    if (list_mark.size() != 0) {
                        tv_mark.setText(list_mark.size() + "个");
                        json_mark = new JSONArray();
                        for (int i = 0; i < list_mark.size(); i++) {
                            json_mark.put(list_mark.get(i));
                        }

                    } else {
                        tv_mark.setText("不限");
                    }

                    break;
                case 9:
                    // Both the JSON array and the comma string are rebuilt from scratch for each
                    // result, while list_originalIds keeps growing.
                    json_orinanl = new JSONArray();
                    mCustOrigins = "";
                    list_oringanl = data.getIntegerArrayListExtra("mCusOringinalList");
                    if (list_oringanl.size() != 0) {
                        tv_send_object.setText(list_oringanl.size() + "个");
                        for (int i = 0; i < list_oringanl.size(); i++) {
                            mCustOrigins += String.valueOf(list_oringanl.get(i)) + ",";
                            list_originalIds.add(String.valueOf(list_oringanl.get(i)));
                            json_orinanl.put(String.valueOf(list_oringanl.get(i)));
                        }
                    } else {
                        // An empty pick restores the placeholder, so the submit check blocks
                        // again.
                        tv_send_object.setText("请选择");
                    }

                    // The count is refreshed even for an empty pick, which sends custOrigins as
                    // "".
                    getCountOringal();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        toFinish();
        finish();
    }

    /**
     * what 1 shows a success toast, dismisses the dialog, closes the screen and reloads the SMS
     * list. what 2 shows msg.obj as the error text.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtils.showShort(CreateSmsActivity.this, "添加成功");
                    dialog.dismiss();
                    finish();
                    // Goes through the static SMSFragment.smsFragment handle, so that fragment
                    // instance must exist.
                    SMSFragment.smsFragment.clearAllData();
                    SMSFragment.smsFragment.getData(1, "", 2);
                    break;
                case 2:
                    ToastUtils.showShort(CreateSmsActivity.this, msg.obj.toString());
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * After 500 ms on the main looper, clears et_name and the type and mark lists, then requests
     * garbage collection. Errors are only printed.
     */
    private void toFinish() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    et_name = null;
                    list_type.clear();
                    list_mark.clear();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Posts siteId and custOrigins with the URL-encoded token. On success it writes data.getObj()
     * into num_about. Failures are ignored, so the previous estimate stays on screen.
     */
    public void getCountOringal() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("siteId", share.getString("siteid", ""));
            jsonObject.put("custOrigins", mCustOrigins);
            new GuestCountByOriginalCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString())
                    .execute(new PureSubscriber<OriginalNumResult>() {
                        @Override
                        public void onFailure(Throwable throwable) {

                        }

                        @Override
                        public void onSuccess(OriginalNumResult data) {
                            num_about.setText(data.getObj() + "");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the campaign. A crowd send object (request 1702) goes as segmentType and segmentIds.
     * Optional fields are added only when set: carrier when operators are
     * chosen, maxCount when set_num has text, marks and types unless "不限", and phoneNums when the
     * phone field is non-empty.
     */
    public void createSms() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("siteId", share.getString("siteid", ""));
            jsonObject.put("activityName", et_name.getText().toString());
            jsonObject.put("originalIds", json_orinanl);
            jsonObject.put("smsId", smsid);
            // chooseType() is called twice here; it only reads crowd_name, so both calls agree.
            jsonObject.put("sendObjType", chooseType());
            if (chooseType() == 1) {
                jsonObject.put("segmentType", segmentType);
                jsonObject.put("segmentIds", json_corwd);
            }
            if (mOperatorList.size() != 0) {
                jsonObject.put("carrier", chooseOperate());
            }

            // Integer.valueOf throws on non-numeric text. The outer catch then prints it, and no
            // request is sent.
            if (!IsEmpty.string(set_num.getText().toString())) {
                jsonObject.put("maxCount", Integer.valueOf(set_num.getText().toString()));
            }
            if (!tv_mark.getText().toString().equals("不限")) {
                jsonObject.put("marks", json_mark);
            }
            if (!tv_type.getText().toString().equals("不限")) {
                jsonObject.put("types", json_type);
            }
            if (!TextUtils.isEmpty(edit_phone.getText().toString())) {
                jsonObject.put("phoneNums", getJson(edit_phone.getText().toString()));
            }
            if (tv_smstype.getText().toString().equals("短信")) {
                jsonObject.put("type", 0);
            } else if (tv_smstype.getText().toString().equals("彩信")) {
                jsonObject.put("type", 1);
            } else {
                jsonObject.put("type", 2);
            }

            new CreateSmsCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString())
                    .execute(new PureSubscriber<CreateSmsResult>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            ToastUtils.showShort(CreateSmsActivity.this, "网络请求失败");
                        }

                        @Override
                        public void onSuccess(CreateSmsResult data) {
                            // On status true it shows a toast, reloads the SMS list through the
                            // static fragment handle and closes the screen. Otherwise it shows the
                            // server's errormsg and keeps the form open.
                            if (data.isStatus()) {
                                ToastUtils.showShort(CreateSmsActivity.this, "创建成功");
                                SMSFragment.smsFragment.clearAllData();
                                SMSFragment.smsFragment.getData(1, "", 2);
                                finish();
                            } else {
                                ToastUtils.showShort(CreateSmsActivity.this, data.getErrormsg());
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 2 only when crowd_name reads "已有客户". Any other text, including an untouched
     * placeholder, gives 1, which makes createSms add segmentType and segmentIds.
     */
    public int chooseType() {
        int num = 0;
        if (crowd_name.getText().toString().equals("已有客户")) {
            num = 2;
        } else {
            num = 1;
        }
        return num;
    }

    /**
     * Maps operator labels to carrier codes: 未知 0, 移动 1, 电信 2, any other label 3. Codes are
     * put in a fresh mCarrierList and copied into a fresh mCarrier, which is what gets returned.
     */
    public JSONArray chooseOperate() {
        mCarrierList = new ArrayList<Integer>();
        mCarrier = new JSONArray();
        // For example, ["移动","电信"] becomes [1,2], and an unrecognised label becomes 3.
        for (int i = 0; i < mOperatorList.size(); i++) {
            if (mOperatorList.get(i).equals("未知")) {
                mCarrierList.add(0);
            } else if (mOperatorList.get(i).equals("移动")) {
                mCarrierList.add(1);
            } else if (mOperatorList.get(i).equals("电信")) {
                mCarrierList.add(2);
            } else {
                mCarrierList.add(3);
            }
        }
        for (int j = 0; j < mCarrierList.size(); j++) {
            mCarrier.put(mCarrierList.get(j));
        }
        return mCarrier;
    }

}
