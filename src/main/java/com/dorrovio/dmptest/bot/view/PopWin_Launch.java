/*
 * Bottom popup that offers two launch modes and hands the choice to the running WifiAdverActivity.
 * The constructor inflates pop_launch, routes the three text items to this popup's own onClick,
 * and makes the window focusable and outside-touchable so that a tap outside it closes it. onClick
 * calls jumpChooseEquipment or jumpWifiCrowd on WifiAdverActivity's static wifiAdverActivity
 * field, so that field must already be set when an item is tapped, and then dismisses.
 */
package com.dorrovio.dmptest.bot.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.wifi.WifiAdverActivity;

/**
 * 投放方式选择弹窗: 即时投放 opens the device chooser, Wi-Fi人群投放 the WiFi crowd chooser, both
 * through WifiAdverActivity's static instance.
 */
public class PopWin_Launch extends PopupWindow implements View.OnClickListener {
    private View view;

    public PopWin_Launch(Context context, View.OnClickListener itemsOnClick, int flag) {
        this.view = LayoutInflater.from(context).inflate(R.layout.pop_launch, null);
        view.findViewById(R.id.tv_instant).setOnClickListener(this);
        view.findViewById(R.id.tv_wifi_crowd).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
        // A touch released above pop_layout dismisses the popup.
        this.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Content above pop_layout's top edge counts as outside. For example, a release at
                // y=40 when pop_layout starts at y=120 dismisses the popup, while a release inside
                // the panel does not.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < view.findViewById(R.id.pop_layout).getTop()) {
                    dismiss();
                }
                // Returning true consumes every touch that reaches the root view, whether or not
                // it dismissed the popup.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_instant) {
            WifiAdverActivity.wifiAdverActivity.jumpChooseEquipment();
        } else if (v.getId() == R.id.tv_wifi_crowd) {
            WifiAdverActivity.wifiAdverActivity.jumpWifiCrowd();
        }
        // The cancel item matches neither branch, so it only dismisses.
        dismiss();
    }
}
