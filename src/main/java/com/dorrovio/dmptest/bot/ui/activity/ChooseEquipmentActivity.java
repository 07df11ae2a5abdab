/*
 * Loads the devices for the tencentid stored in logininfo as soon as the screen is created and
 * fills two parallel lists: mMacs holds each device's MAC, and mNames holds the text shown in the
 * multiple-choice rows. On submit, the checked row positions are mapped back through mMacs, so row
 * i stands for mMacs at index i. The chosen MACs go back to the caller under "list" with
 * RESULT_OK.
 */
package com.dorrovio.dmptest.bot.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.wifi.store.DeviceCase;
import com.dorrovio.dmptest.bot.mode.wifi.store.DeviceResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the account's WiFi devices for a multiple choice; the submit button returns the checked
 * devices' MAC addresses as the extra list.
 */
public class ChooseEquipmentActivity extends BaseActivity implements View.OnClickListener {
    private ListView mEquipmentLv;
    /**
     * Parallel to mNames: both are appended in the same loop, one entry per device, so their
     * indexes line up.
     */
    private ArrayList<String> mMacs = new ArrayList<>();
    private ArrayList<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_equipment);
        mEquipmentLv = (ListView) findViewById(R.id.equipment_lv);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mNames);
        mEquipmentLv.setAdapter(mAdapter);
        findViewById(R.id.sure_submit_bt).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tencentId", getSharedPreferences("logininfo", MODE_PRIVATE).getString("tencentid", ""));
            new DeviceCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString()).execute(new PureSubscriber<DeviceResult>() {
                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(ChooseEquipmentActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(DeviceResult data) {
                    // A reply with status false shows the server's message and leaves both lists
                    // empty.
                    if (!data.isStatus()) {
                        ToastUtils.showShort(ChooseEquipmentActivity.this, data.getErrormsg());
                        return;
                    }
                    for (DeviceResult.ResponseBean.DataBean row : data.getResponse().getData()) {
                        mMacs.add(row.getMac());
                        // Shown as the name, two spaces, then the MAC; for example, a device named
                        // Lobby with MAC 00:11 appears as "Lobby  00:11".
                        mNames.add(row.getName() + "  " + row.getMac());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_submit_bt:
                ArrayList<String> list = new ArrayList<>();
                SparseBooleanArray checked = mEquipmentLv.getCheckedItemPositions();
                // Only positions below mMacs.size() are checked. The sparse array returns false
                // for any position that was never checked.
                for (int i = 0; i < mMacs.size(); i++) {
                    if (checked.get(i)) {
                        list.add(mMacs.get(i));
                    }
                }
                // With nothing checked, the screen stays open, so the caller never gets an empty
                // list back.
                if (list.isEmpty()) {
                    ToastUtils.showShort(this, "请选择设备");
                    break;
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", list));
                finish();
                break;
            // Back closes without setResult, so the caller gets RESULT_CANCELED and no data.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
