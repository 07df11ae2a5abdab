package com.dorrovio.dmptest.bot.ui.activity;

import android.os.Bundle;

/**
 * Adds an ad-click crowd (crowdType "4") by its name.
 */
public class AddAdvertisingCrowd extends AddCorwdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCrowdType = "4";
        mTv_title.setText("添加广告人群");
    }
}
