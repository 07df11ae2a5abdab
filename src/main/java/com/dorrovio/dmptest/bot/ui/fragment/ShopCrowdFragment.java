package com.dorrovio.dmptest.bot.ui.fragment;

/**
 * The visitors pager's 到店人群 page.
 */
public class ShopCrowdFragment extends CrowdListFragment {
    @Override
    protected String crowdType() {
        return "2";
    }
}
