package com.wellatia.activity;

import com.wellatia.activity.itemdetail.VisibilityListener;

/**
 * Ties the loading indicator to a panel's visibility: showing the panel shows loading on the
 * activity, and hiding it hides loading.
 */
class SafetyIndexItemListener implements VisibilityListener {
	/**
	 * 承载此面板的Activity。
	 */
	final SafetyIndexActivity activity;

	SafetyIndexItemListener(SafetyIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow() {
		activity.showLoading();
	}

	@Override
	public void onHide() {
		activity.hideLoading();
	}
}
