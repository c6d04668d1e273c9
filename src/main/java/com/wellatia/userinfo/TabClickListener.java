/*
 * Reacts to a tap on one of the three tab buttons, identified by view id. A tab whose activity
 * check reports no items ignores the tap, and tapping the current tab changes nothing. Otherwise
 * the listener writes the new tab into the activity's currentTab, marks it on both topTabBar and
 * tabsBar, then calls refreshAfterBind.
 */
package com.wellatia.userinfo;

import android.view.View;

import com.wellatia.R;

/**
 * Click listener for the three tab buttons.
 */
class TabClickListener implements View.OnClickListener {
    final NewUserInfoActivity activity;

    TabClickListener(NewUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean switchTab = false;
        switch (view.getId()) {
        case R.id.tab_deal:
            if (!activity.hasDealItems()) {
                return;
            }
            if (activity.currentTab != TabType.DEAL) {
                activity.currentTab = TabType.DEAL;
                switchTab = true;
            }
            break;
        case R.id.tab_recommend:
            if (!activity.hasRecommendItems()) {
                return;
            }
            if (activity.currentTab != TabType.RECOMMEND) {
                activity.currentTab = TabType.RECOMMEND;
                switchTab = true;
            }
            break;
        case R.id.tab_post:
            if (!activity.hasPostItems()) {
                return;
            }
            if (activity.currentTab != TabType.POST) {
                activity.currentTab = TabType.POST;
                switchTab = true;
            }
            break;
        }
        // Ids other than the three tabs leave switchTab false, so nothing is refreshed.
        if (switchTab) {
            activity.topTabBar.setSelectedTab(activity.currentTab);
            activity.tabsBar.setSelectedTab(activity.currentTab);
            activity.refreshAfterBind();
        }
    }
}
