package com.wellatia.activity;

import com.wellatia.fragment.RefreshCallback;

/**
 * Forwards RefreshCallback change notifications to MyDealActivity, which reloads through
 * refreshData.
 */
class MyDealListener implements RefreshCallback {

	final MyDealActivity activity;
	
	MyDealListener(MyDealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void notifyChanged() {
		activity.refreshData();
	}
}
