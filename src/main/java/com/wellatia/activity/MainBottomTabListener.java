/*
 * Turns ProfileActions callbacks into bottom-tab navigation on MainActivity, reading its
 * currentTab and tab fragments. Four handlers each target one tab: if another tab is current they
 * switch to it and log an analytics event. Otherwise the home, friends and nearby handlers refresh
 * that tab's fragment. onEditGender only reloads the user profile.
 */
package com.wellatia.activity;

import com.wellatia.data.AnalyticsUtil;
import com.wellatia.fragment.MainBottomFragment.TabType;
import com.wellatia.fragment.ProfileActions;

class MainBottomTabListener implements ProfileActions {

	final MainActivity activity;
	
	MainBottomTabListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEditName() {
		
		// Moving away from the friends tab while seller data exists refreshes home data first;
		// onEditAvatar skips this step because it targets the friends tab itself.
		if (activity.hasSellerData() && activity.currentTab == TabType.FRIENDS) {
			activity.refreshHomeData();
		}
		
		if (activity.currentTab != TabType.HOME) {
			activity.showHomeTab();
			AnalyticsUtil.onEvent(activity.getContext(), "bottom_tab_home");
		} else if (activity.homeFragment != null) {
			activity.homeFragment.refresh();
		}
	}

	@Override
	public void onEditAvatar() {			
		
		if (activity.currentTab != TabType.FRIENDS) {
			activity.showFriendsTab();
			AnalyticsUtil.onEvent(activity.getContext(), "bottom_tab_friends");
		} else if (activity.friendsFragment != null) {
			activity.friendsFragment.refresh();
		}
	}

	@Override
	public void onEditGender() {
		activity.loadUserProfile();
	}

	@Override
	public void onEditBirthday() {

		if (activity.hasSellerData() && activity.currentTab == TabType.FRIENDS) {
			activity.refreshHomeData();
		}
		
		if (activity.currentTab != TabType.NEARBY) {
			activity.showNearbyTab();
			AnalyticsUtil.onEvent(activity.getContext(), "bottom_tab_nearby");
		} else if (activity.nearbyFragment != null) {
			activity.nearbyFragment.refresh();
		}
	}

	@Override
	public void onEditSignature() {

		if (activity.hasSellerData() && activity.currentTab == TabType.FRIENDS) {
			activity.refreshHomeData();
		}
		
		// The mine tab has no refresh when it is selected again, so selecting it while it is
		// current does only the home-data step above.
		if (activity.currentTab != TabType.MINE) {
			activity.showMineTab();
			AnalyticsUtil.onEvent(activity.getContext(), "bottom_tab_mine");
		}
	}	
}
