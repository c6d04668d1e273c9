/*
 * Forwards each target chosen in the post menu to the activity's matching share handler. When flag
 * is set, it then records a recommendation with that target's channel code, so in every method the
 * share starts first and the recording follows.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.widget.PostMenuCallback;

class TabSelectionListener implements PostMenuCallback {
	final ItemDetailActivity activity;
	/**
	 * When set, each share also records a recommendation with a channel code; SMS records
	 * nothing.
	 */
	final boolean flag;

	TabSelectionListener(ItemDetailActivity activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void shareToWeixin() {
		activity.onWeixinFriendClick();

		// Codes: WeChat 1, Weibo 0, timeline 2, QQ 5, Qzone 3, copy 6.
		if (flag) activity.recordRecommendOwn(1);
	}

	@Override
	public void shareToWeibo() {
		activity.onShareWeiboClick();

		// Weibo records code 0, so zero is a real channel here, not an absent value.
		if (flag) activity.recordRecommendOwn(0);
	}

	@Override
	public void shareToTimeline() {
		activity.onWeixinTimelineClick();

		if (flag) activity.recordRecommendOwn(2);
	}

	@Override
	public void shareToQQ() {
		activity.onShareQqClick();

		// QQ uses 5 and Qzone 3, so the codes do not follow the order of the methods.
		if (flag) activity.recordRecommendOwn(5);
	}

	@Override
	public void shareToQzone() {
		activity.onShareQzoneClick();

		if (flag) activity.recordRecommendOwn(3);
	}

	//点击复制链接--------------------------------------------------------------------------------------
	@Override
	public void copyToClipboard() {
		activity.onCopyLinkClick();

		if (flag) activity.recordRecommendOwn(6);
	}

	@Override
	public void shareBySms() {
		// The SMS share goes to shareToFriends rather than to a share-click handler.
		activity.shareToFriends();
	}
}
