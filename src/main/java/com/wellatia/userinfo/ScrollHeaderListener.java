/*
 * Toggles the activity's topTabsView as the list scrolls: it is shown once the first visible row
 * index is above 1 and hidden again when the list returns to the top. Each switch also sets the
 * selected tab on a tab bar to the activity's currentTab.
 */
package com.wellatia.userinfo;

import android.view.View;
import android.widget.AbsListView;

class ScrollHeaderListener implements AbsListView.OnScrollListener {
	
	final NewUserInfoActivity activity;
	
	ScrollHeaderListener(NewUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Rows 0 and 1 count as the top, so a firstVisibleItem of 2 is the first value that shows
		// the view.
		if (firstVisibleItem > 1) {
			// The visibility check limits the work to the moment of change instead of every scroll
			// callback, and the null check covers a layout without this view.
			if (activity.topTabsView != null && activity.topTabsView.getVisibility() != View.VISIBLE) {
				activity.topTabsView.setVisibility(View.VISIBLE);
				activity.tabsBar
						.setSelectedTab(activity.currentTab);
			}
		} else {
			if (activity.topTabsView != null && activity.topTabsView.getVisibility() != View.GONE) {
				activity.topTabsView
						.setVisibility(View.GONE);
				activity.topTabBar
						.setSelectedTab(activity.currentTab);
			}
		}
	}
}
