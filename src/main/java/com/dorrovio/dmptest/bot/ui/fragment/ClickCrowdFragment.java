package com.dorrovio.dmptest.bot.ui.fragment;

/**
 * The visitors pager's 广告点击人群 page.
 */
public class ClickCrowdFragment extends CrowdListFragment {
    @Override
    protected String crowdType() {
        return "4";
    }
}
