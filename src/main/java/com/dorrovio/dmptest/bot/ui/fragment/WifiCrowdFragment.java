package com.dorrovio.dmptest.bot.ui.fragment;

/**
 * The visitors pager's Wi-Fi人群 page.
 */
public class WifiCrowdFragment extends CrowdListFragment {
    @Override
    protected String crowdType() {
        return "3";
    }
}
