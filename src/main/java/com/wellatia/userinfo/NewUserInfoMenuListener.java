package com.wellatia.userinfo;

import com.wellatia.widget.PostMenuCallback;

/**
 * Each menu choice first runs its share or copy action, then one activity hook. The order is kept
 * the same in every method.
 */
class NewUserInfoMenuListener implements PostMenuCallback {

	final NewUserInfoActivity activity;

	NewUserInfoMenuListener(final NewUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareWeibo() {
		activity.shareWeibo();
		activity.onPreBind();
	}

	@Override
	public void onShareToWeibo() {
		activity.shareToWeibo();
		activity.onSnsHook();
	}

	@Override
	public void onShareQzone() {
		activity.shareQzone();
		activity.onPostBind();
	}

	@Override
	public void onShareWeb() {
		activity.shareWeb();
		activity.onEmptyLoad();
	}

	@Override
	public void onShareSdk() {
		activity.shareSdk();
		activity.onContentReady();
	}

	@Override
	public void onCopyProfileLink() {
		activity.copyProfileLink();
		activity.onAfterRefresh();
	}

	@Override
	public void onShareProfile() {
		activity.shareProfile();
		activity.onShareReady();
	}

}
