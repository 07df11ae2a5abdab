/*
 * Builds a WiFi crowd in two steps. First, MAC addresses are typed one at a time into mMacList,
 * which the RecyclerView shows. Then the commit button checks the name and the list and shows the
 * list in a confirmation dialog. Only the dialog's positive button builds the JSON body, with
 * mMacList as its macs array, and hands it to AddCorwdActivity.addCrowd.
 */
package com.dorrovio.dmptest.bot.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.adapter.LvCrowdAdapter;
import com.dorrovio.dmptest.bot.adapter.WIFICrowdAdapter;
import com.dorrovio.dmptest.bot.util.IsEmpty;
import com.dorrovio.dmptest.bot.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a WiFi crowd (crowdType "3") from a name and the device MAC addresses typed in one by one;
 * the list is confirmed in a dialog before it is sent.
 */
public class AddWifiCorwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEt_name, mEt_mac;
    /**
     * Holds each typed MAC once, in the order it was entered; this class only appends to it.
     */
    private ArrayList<String> mMacList = new ArrayList<>();
    private WIFICrowdAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wifi_corwd);
        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_mac = (EditText) findViewById(R.id.et_mac);
        RecyclerView mac_rv = (RecyclerView) findViewById(R.id.mac_rv);
        mAdapter = new WIFICrowdAdapter(this, mMacList);
        mac_rv.setLayoutManager(new LinearLayoutManager(this));
        mac_rv.setAdapter(mAdapter);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add_mac).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_mac:
                String mac = mEt_mac.getText().toString().trim();
                // Blank input and exact repeats are skipped. The check uses the trimmed text and
                // is case-sensitive, so AA:BB and aa:bb are both accepted.
                if (!IsEmpty.string(mac) && !mMacList.contains(mac)) {
                    mMacList.add(mac);
                    mAdapter.notifyDataSetChanged();
                }
                // The field is cleared whether or not the MAC was added, ready for the next one.
                mEt_mac.setText("");
                break;
            case R.id.btn_commit:
                // The checks run in order: the name first, then at least one MAC. The dialog is
                // shown only when both pass.
                if (IsEmpty.string(mEt_name.getText().toString().trim())) {
                    ToastUtils.showShort(this, "人群名称不能为空");
                } else if (IsEmpty.list(mMacList)) {
                    ToastUtils.showShort(this, "请添加MAC地址");
                } else {
                    // The list is shown with a null item listener, so tapping a row does nothing.
                    // Only the positive button calls commit, and the cancel button just closes the
                    // dialog.
                    new AlertDialog.Builder(this).setTitle("确认提交以下MAC地址")
                            .setAdapter(new LvCrowdAdapter(this, R.layout.wifi_item, mMacList), null)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    commit();
                                }
                            }).show();
                }
                break;
        }
    }

    private void commit() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("siteId", getSharedPreferences("logininfo", MODE_PRIVATE).getString("siteid", ""));
            jsonObject.put("name", mEt_name.getText().toString().trim());
            jsonObject.put("crowdType", "3");
            // Built from mMacList at commit time; for example, two typed MACs become a two-element
            // macs array next to crowdType 3.
            jsonObject.put("macs", new JSONArray(mMacList));
            AddCorwdActivity.addCrowd(this, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
