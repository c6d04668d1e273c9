/*
 * Forwards the loading callbacks to UserInfoActivity. togglePrevented flips the flag on the
 * activity's userDetail, which must be non-null when it is called.
 */
package com.wellatia.userinfo;

class UserInfoCallbacksImpl implements UserInfoCallbacks {
	
	final UserInfoActivity activity;
	
	UserInfoCallbacksImpl(UserInfoActivity activity) {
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
		activity.userDetail.setPrevented(
				!activity.userDetail.isPrevented());
	}
}
