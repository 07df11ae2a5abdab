/*
 * Shows the visitor crowd lists in a ViewPager fed by VisitorsAdapter. The three tab texts jump
 * straight to a page, and the back image closes the screen.
 */
package com.dorrovio.dmptest.bot.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.adapter.VisitorsAdapter;

/**
 * The visitor crowds in a pager: shop, WiFi and ad-click crowds; the tabs above switch pages.
 */
public class VisitorsActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors);
        mViewPager = (ViewPager) findViewById(R.id.visitors_vp);
        // The pages are fragments, so the adapter is given this activity's support fragment
        // manager to host them.
        mViewPager.setAdapter(new VisitorsAdapter(getSupportFragmentManager()));
        findViewById(R.id.tv_shop).setOnClickListener(this);
        findViewById(R.id.tv_wifi).setOnClickListener(this);
        findViewById(R.id.tv_click).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop:
                // Indexes 0, 1 and 2 must follow the order in which VisitorsAdapter supplies its
                // pages: shop, WiFi, then ad-click crowds.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_wifi:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_click:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
