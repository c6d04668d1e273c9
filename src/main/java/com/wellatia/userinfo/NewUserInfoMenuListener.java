/*
 * Adapts share-menu choices to NewUserInfoActivity. Each of the seven menu callbacks calls one
 * activity share or copy method and then one follow-up activity hook, in that order. The pairing
 * of each callback to its activity methods is set only here, so changing what a menu entry does
 * means editing the matching method below.
 */
package com.wellatia.userinfo;

import com.wellatia.widget.PostMenuCallback;

class NewUserInfoMenuListener implements PostMenuCallback {

	final NewUserInfoActivity activity;

	NewUserInfoMenuListener(final NewUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void shareToWeixin() {
		activity.shareWeibo();
		activity.onPreBind();
	}

	@Override
	public void shareToWeibo() {
		activity.shareToWeibo();
		activity.onSnsHook();
	}

	@Override
	public void shareToTimeline() {
		activity.shareQzone();
		activity.onPostBind();
	}

	@Override
	public void shareToQzone() {
		activity.shareWeb();
		activity.onEmptyLoad();
	}

	@Override
	public void shareToQQ() {
		activity.shareSdk();
		activity.onContentReady();
	}

	@Override
	public void copyToClipboard() {
		activity.copyProfileLink();
		activity.onAfterRefresh();
	}

	@Override
	public void shareBySms() {
		activity.shareProfile();
		activity.onShareReady();
	}

}
