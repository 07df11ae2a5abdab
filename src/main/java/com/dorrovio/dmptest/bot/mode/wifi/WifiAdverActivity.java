/*
 * Screen for creating a WiFi ad campaign. The user picks a store (request code 11) and a delivery
 * mode; jumpChooseEquipment and jumpWifiCrowd open the device and crowd choosers (FLAG and 13).
 * onActivityResult stores each chooser's answer in fields that the commit button reads later. On
 * commit, the label in mChooseThrow decides the request: SceneWifiCase with a device list, or
 * AddWifiCase with a segment id. Separately, loadData fetches the first store's id in the
 * background, and the test-preview dialog uses it to send a single ad to a phone the user names by
 * SSID and MAC.
 */
package com.dorrovio.dmptest.bot.mode.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.wifi.store.AddWifiCase;
import com.dorrovio.dmptest.bot.mode.wifi.store.BStoreResult;
import com.dorrovio.dmptest.bot.mode.wifi.store.SceneWifiCase;
import com.dorrovio.dmptest.bot.mode.wifi.store.SingleWifiCase;
import com.dorrovio.dmptest.bot.mode.wifi.store.StoreCase;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.ui.activity.ChooseEquipmentActivity;
import com.dorrovio.dmptest.bot.ui.activity.WebShowActivity;
import com.dorrovio.dmptest.bot.ui.fragment.WIFIADFragment;
import com.dorrovio.dmptest.bot.util.EditDialog2;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;
import com.dorrovio.dmptest.bot.view.PopWin_Launch;
import com.dorrovio.dmptest.bot.widget.CustomBackToolbar;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Wifi投放广告的展示界面
 */
public class WifiAdverActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the equipment chooser, started in jumpChooseEquipment() and handled in
     * onActivityResult.
     */
    private final int FLAG = 4322;//设备id的请求码
    private CustomBackToolbar mToolbar;
    /**
     * Public static handle to the live screen, set in onCreate and cleared in onDestroy only while
     * it still points to that same instance.
     */
    public static WifiAdverActivity wifiAdverActivity;
    private TextView mChooseStore;
    public TextView mChooseThrow;
    private TextView mTestPreview;
    private EditText mWifiAdvertname;
    private Button mCommitBt;
    /**
     * Comma-joined device ids from the equipment chooser, for example ["A","B","C"] becomes
     * "A,B,C"; when non-empty, commit can take the instant-delivery path.
     */
    private String m_equipment;
    /**
     * Preferences file "logininfo", read for "tencentid" and "siteid", each defaulting to "" when
     * absent.
     */
    private SharedPreferences share;
    /**
     * Segment id returned by the crowd chooser, sent as "segmentId" on the crowd path.
     */
    private String mId;
    /**
     * Store id kept as a string; commit converts it with Integer.valueOf.
     */
    private String mStoreId;
    /**
     * SSID of the WiFi the phone is on at the moment a store is chosen, not at commit time.
     */
    private String mSsid;
    private String mShopname;
    /**
     * Shop id of the first row from loadData; stays null until that asynchronous request succeeds
     * with at least one row, and only the test-preview send reads it.
     */
    private String mFirststoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_adver);
        // Opened before loadData and the click handlers, which both read from it.
        share = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // The static field holds the most recently created instance until it is destroyed.
        wifiAdverActivity = this;
        mToolbar = (CustomBackToolbar) findViewById(R.id.customBackToolbar);
        // The toolbar's right-hand text opens WebShowActivity with extra flag 2.
        mToolbar.getmRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WifiAdverActivity.this, WebShowActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
            }
        });
        mChooseStore = (TextView) findViewById(R.id.choose_store_et);
        mChooseThrow = (TextView) findViewById(R.id.choose_throw_et);
        mTestPreview = (TextView) findViewById(R.id.test_preview_tv);
        mWifiAdvertname = (EditText) findViewById(R.id.edit_wifi_advert);
        mCommitBt = (Button) findViewById(R.id.commit_bt);
        setOnclik();
        // The request returns asynchronously, so a test send made before it completes finds
        // mFirststoreId null and only gets the login toast.
        loadData();
    }

    public void setOnclik() {
        mChooseStore.setOnClickListener(this);
        mChooseThrow.setOnClickListener(this);
        mTestPreview.setOnClickListener(this);
        mCommitBt.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.choose_store_et://选择门店的界面
                Intent JumpChooseStore = new Intent(this, ChooseStoreActivity.class);
                startActivityForResult(JumpChooseStore, 11);
                break;
            case R.id.choose_throw_et://选择投放方式窗口
                // Dims the window to 0.7 alpha while the popup is open; the dismiss listener sets
                // it back to 1.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                getWindow().setAttributes(lp);
                PopWin_Launch popWindow = new PopWin_Launch(WifiAdverActivity.this, null, 0);
                popWindow.showAtLocation((View) WifiAdverActivity.this.findViewById(R.id.main_view), Gravity.BOTTOM, 0, 0);
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
            case R.id.test_preview_tv:
                //测试输入框
                final EditDialog2 editDialog = new EditDialog2(WifiAdverActivity.this);
                editDialog.setTitle("输入接收广告的安卓手机信息");
                editDialog.setYesOnclickListener("确定", new EditDialog2.onYesOnclickListener() {
                    @Override
                    public void onYesClick(String ssid, String mac) {
                        // If either field is empty, a toast appears and the dialog stays open,
                        // because dismiss runs only in the else branch.
                        if (ssid.isEmpty() || mac.isEmpty()) {
                            ToastUtils.showShort(WifiAdverActivity.this, "请输入数据");
                        } else {
                            try {
                                // The test send needs the first store id from loadData; without it
                                // nothing is sent.
                                if (!IsEmpty.string(mFirststoreId)) {
                                    //拼凑到这里,然后调wifi发送接口即可
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("shopId", mFirststoreId);
                                    jsonObject.put("tencentId", share.getString("tencentid", ""));
                                    jsonObject.put("mac", mac);
                                    jsonObject.put("name", "wifiTest");
                                    jsonObject.put("ssid", ssid);
                                    jsonObject.put("siteId", share.getString("siteid", ""));
                                    //传来各种信息,调单个发送接口发送
                                    SingleWifiCase singleWifiCase = new SingleWifiCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
                                    singleWifiCase.execute(new PureSubscriber() {
                                        @Override
                                        public void onFailure(Throwable e) {
                                            ToastUtils.showShort(WifiAdverActivity.this, "发送失败");
                                        }

                                        @Override
                                        public void onSuccess(Object o) {
                                            ToastUtils.showShort(WifiAdverActivity.this, "发送成功");
                                        }
                                    });
                                } else {
                                    ToastUtils.showShort(WifiAdverActivity.this, "请登录微信公众号平台创建");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Dismissed as soon as the request starts, not when it finishes; the
                            // result arrives later as a toast.
                            editDialog.dismiss();
                        }
                    }
                });
                editDialog.setNoOnclickListener("取消", new EditDialog2.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        editDialog.dismiss();
                    }
                });
                editDialog.show();
                break;
            case R.id.commit_bt:
                // Both the campaign name and a chosen store are required before any delivery mode
                // is checked.
                if (IsEmpty.string(mWifiAdvertname.getText().toString()) || IsEmpty.string(mStoreId)) {
                    ToastUtils.showShort(WifiAdverActivity.this, "广告活动名门店不能为空");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("tencentId", share.getString("tencentid", ""));
                        // A non-numeric store id throws here; the catch below prints it, and
                        // nothing is sent and no toast is shown.
                        jsonObject.put("shopId", Integer.valueOf(mStoreId));
                        jsonObject.put("name", mWifiAdvertname.getText().toString());
                        // Choosing devices sets this label in onActivityResult. Any other label,
                        // including the initial text or "Wi-Fi人群投放", falls through to the crowd
                        // path, which then needs mId.
                        if (mChooseThrow.getText().equals("即时投放")) {
                            //投放方式不能为空
                            if (!IsEmpty.string(m_equipment)) {
                                jsonObject.put("macs", m_equipment);
                                // mSsid was captured when the store was chosen, and the commit
                                // check guarantees a store was chosen.
                                jsonObject.put("ssid", mSsid);
                                jsonObject.put("siteId", share.getString("siteid", ""));
                                scan(jsonObject);
                            } else {
                                ToastUtils.showShort(WifiAdverActivity.this, "投放方式不能为空");
                            }
                        } else {
                            if (!IsEmpty.string(mId)) {
                                jsonObject.put("segmentId", mId);
                                wificrowned(jsonObject);
                            } else {
                                ToastUtils.showShort(WifiAdverActivity.this, "投放方式不能为空");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 即时投放  提交
     */
    public void scan(JSONObject jsonObject) {

        // Posts the instant-delivery campaign. On success, it reloads WIFIADFragment's list from
        // page 1 before closing this screen.
        try {
            SceneWifiCase sceneWifiCase = new SceneWifiCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            sceneWifiCase.execute(new PureSubscriber() {
                @Override
                public void onFailure(Throwable e) {
                    Toast.makeText(WifiAdverActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object o) {
                    // Reaches the fragment through its static field; the list is cleared first so
                    // page 1 replaces the old rows instead of adding to them.
                    WIFIADFragment.fragment.clearAllData();
                    WIFIADFragment.fragment.getData(1, "");
                    // The toast uses this activity as context after finish(); finish only
                    // schedules the close, so the call is still made.
                    finish();
                    ToastUtils.showShort(WifiAdverActivity.this, "提交成功");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wifi人群投放  提交
     */
    public void wificrowned(JSONObject jsonObject) {

        // Posts the crowd campaign; unlike scan, a successful post only closes the screen and
        // leaves WIFIADFragment's list as it was.
        try {
            AddWifiCase addWifiCase = new AddWifiCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            addWifiCase.execute(new PureSubscriber() {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(WifiAdverActivity.this, "提交失败");
                }

                @Override
                public void onSuccess(Object o) {
                    finish();
                    ToastUtils.showShort(WifiAdverActivity.this, "提交成功");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备选择
     */
    public void jumpChooseEquipment() {//设备选择界面
        Intent JumpChooseEquipment = new Intent(this, ChooseEquipmentActivity.class);
        // The result comes back in onActivityResult under FLAG as a string list "list".
        startActivityForResult(JumpChooseEquipment, FLAG);
    }

    /**
     * Wifi人群投放选择
     */
    public void jumpWifiCrowd() {//Wifi人群投放界面
        Intent JumpWifiCrowd = new Intent(this, WifiCrowdActivity.class);
        // The result comes back under code 13 as a string extra "id".
        startActivityForResult(JumpWifiCrowd, 13);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when a chooser closes without setting a result, changes nothing.
        // resultCode is not checked, so any returned Intent is applied.
        if (null != data) {
            switch (requestCode) {
                // Request codes 13, 11 and FLAG must match the codes passed to
                // startActivityForResult in jumpWifiCrowd(), onClick and jumpChooseEquipment().
                case 13://Wifi人群投放界面
                    //判断点击那个界面
                    mId = data.getStringExtra("id");
                    if (!IsEmpty.string(mId)) {
                        mChooseThrow.setText("Wi-Fi人群投放");
                    }
                    break;
                case 11://门店选择
                    //这层判断其实是多余的
                    mStoreId = data.getStringExtra("storeid");
                    mSsid = getSsid();
                    mShopname = data.getStringExtra("shopname");
                    // String.valueOf turns a null id into "null", so this test is true whenever
                    // this branch runs, and the shop name is shown even if "storeid" was absent.
                    if (!IsEmpty.string(String.valueOf(mStoreId))) {
                        mChooseStore.setText(mShopname);
                    }
                    break;
                case FLAG:
                    try {
                        //判断是否为即时投放，提交时进行判断
                        if (!data.getStringArrayListExtra("list").isEmpty()) {
                            // Reset before joining so a second choice replaces the earlier devices
                            // rather than adding to them.
                            m_equipment = "";
                            int num = data.getStringArrayListExtra("list").size();
                            for (int i = 0; i < num; i++) {
                                // Only the last id gets no trailing comma: for ["A","B"], i=0 adds
                                // "A," and i=1 adds "B", which gives "A,B".
                                if (i == num - 1) {
                                    m_equipment += data.getStringArrayListExtra("list").get(i);
                                } else {
                                    m_equipment += data.getStringArrayListExtra("list").get(i) + ",";
                                }
                            }
                        }
                        // The label changes only when a device string exists, which the commit
                        // branch relies on to pick instant delivery.
                        if (!IsEmpty.string(m_equipment)) {
                            mChooseThrow.setText("即时投放");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    /**
     * Returns the connected WiFi's name taken from NetworkInfo extra info, or "" when there is
     * none.
     */
    public String getSsid() {
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String wifiName = networkInfo.getExtraInfo();
        String ssid = "";
        if (wifiName != null) {
            // The extra info wraps the name in double quotes, which are removed here: "\"Shop1\""
            // becomes "Shop1".
            ssid = wifiName.replace("\"","");
        }
        return ssid;
    }

    /**
     * Loads the store list only to remember the first store's id for the test-preview send.
     */
    public void loadData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tencentId", share.getString("tencentid", ""));
            // Asks for the first page with 10 rows; the response is only used for its first row.
            jsonObject.put("paeg", 1);
            jsonObject.put("rows", 10);

            StoreCase storeCase = new StoreCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            storeCase.execute(new PureSubscriber<BStoreResult>() {
                @Override
                public void onFailure(Throwable e) {

                }

                @Override
                public void onSuccess(BStoreResult bStoreResult) {
                    //没有门店时不取第一个门店
                    if (bStoreResult.getRows() == null || bStoreResult.getRows().isEmpty()) {
                        return;
                    }
                    // An empty shop id on the first row is ignored, so the test send stays
                    // disabled.
                    if (!IsEmpty.string(bStoreResult.getRows().get(0).getShop_id())) {
                        mFirststoreId = bStoreResult.getRows().get(0).getShop_id();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older instance destroyed late from clearing a newer instance that has
        // already stored itself here.
        if (wifiAdverActivity == this) {
            wifiAdverActivity = null;
        }
    }
}
