package com.wellatia.activity.itemdetail;

import com.wellatia.widget.PostMenuCallback;

class TabSelectionListener implements PostMenuCallback {
	final ItemDetailActivity activity;
	/**
	 * When set, each share also records a recommendation with a channel code; tab 7 records
	 * nothing.
	 */
	final boolean flag;

	TabSelectionListener(ItemDetailActivity activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void onTab1() {
		activity.onWeixinFriendClick();

		// Codes do not follow tab order: tab1 1, tab2 0, tab3 2, tab4 5, tab5 3, tab6 6.
		if (flag) activity.recordRecommendOwn(1);
	}

	@Override
	public void onTab2() {
		activity.onShareWeiboClick();

		if (flag) activity.recordRecommendOwn(0);
	}

	@Override
	public void onTab3() {
		activity.onWeixinTimelineClick();

		if (flag) activity.recordRecommendOwn(2);
	}

	@Override
	public void onTab4() {
		activity.onShareQqClick();

		if (flag) activity.recordRecommendOwn(5);
	}

	@Override
	public void onTab5() {
		activity.onShareQzoneClick();

		if (flag) activity.recordRecommendOwn(3);
	}

	//点击复制链接--------------------------------------------------------------------------------------
	@Override
	public void onTab6() {
		activity.onCopyLinkClick();

		if (flag) activity.recordRecommendOwn(6);
	}

	@Override
	public void onTab7() {
		activity.shareToFriends();
	}
}
