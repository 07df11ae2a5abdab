/*
 * Supplies three pager pages: position 0 gives a new ShopCrowdFragment, 1 a WifiCrowdFragment, and
 * any other position a ClickCrowdFragment.
 */
package com.dorrovio.dmptest.bot.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorrovio.dmptest.bot.ui.fragment.ClickCrowdFragment;
import com.dorrovio.dmptest.bot.ui.fragment.ShopCrowdFragment;
import com.dorrovio.dmptest.bot.ui.fragment.WifiCrowdFragment;

public class VisitorsAdapter extends FragmentPagerAdapter {

    public VisitorsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built on each call; FragmentPagerAdapter calls this only when the
        // fragment manager holds none for the position.
        return i == 0 ? new ShopCrowdFragment()
        : i == 1 ? new WifiCrowdFragment() : new ClickCrowdFragment();
    }

    @Override
    public int getCount() {
        // Must match the positions getItem handles, since every position from 2 up falls to its
        // last branch.
        return 3;
    }
}
