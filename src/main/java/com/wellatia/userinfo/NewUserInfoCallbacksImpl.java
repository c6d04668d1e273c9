/*
 * Forwards the loading, hiding and share-menu callbacks to NewUserInfoActivity.
 */
package com.wellatia.userinfo;

class NewUserInfoCallbacksImpl implements NewUserInfoCallbacks {
	final NewUserInfoActivity activity;
	
	NewUserInfoCallbacksImpl(NewUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void showLoading() {
		activity.showLoading();
	}

	@Override
	public void hideLoading() {
		activity.hideLoading();
	}

	@Override
	public void togglePrevented() {
		// Flips the prevented flag on the activity's current detail, so detail must already be set
		// when this is called.
		activity.detail.setPrevented(
				!activity.detail.isPrevented());
	}

	@Override
	public void openShareMenu() {
		activity.openShareMenu();
	}
}
