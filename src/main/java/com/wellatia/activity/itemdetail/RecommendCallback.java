/*
 * Handles the result of a recommendation request. On success it marks the item liked, unless it is
 * already liked.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.ResultCallback;
import com.wellatia.util.AppUtils;

class RecommendCallback implements ResultCallback {
	final ItemDetailActivity activity;
	/**
	 * When false, the callback runs silently: it hides no loading and shows no toasts, and only
	 * the liked state can change.
	 */
	final boolean flag;

	RecommendCallback(ItemDetailActivity activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void onResult(boolean success, String result) {
		if (activity.isActivityDestroyed()) return;
		if (flag) activity.hideLoading();

		if (!success) {
			if (flag) AppUtils.showShortToast(activity, result);

			return;
		}

		String successText = "推荐成功~";

		if (flag) AppUtils.showShortToast(activity, successText);

		if (activity.itemDetail.itemLiked) return;

		activity.markLiked();
	}
}
