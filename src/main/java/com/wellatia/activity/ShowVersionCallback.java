/*
 * Shows loading when a follow request starts; on the result, if the activity still exists, it
 * hides loading and toasts the message, whatever the boolean result is.
 */
package com.wellatia.activity;

import com.wellatia.data.FollowCallback;
import com.wellatia.util.AppUtils;

class ShowVersionCallback implements FollowCallback {
	/**
	 * 承载此控制器的Activity。
	 */
	final ShowVersionActivity activity;

	ShowVersionCallback(ShowVersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFollowStarted() {
		activity.showLoading();
	}

	@Override
	public void onFollowResult(boolean result, String message) {
		if (!activity.isDestroyed()) {
			activity.hideLoading();
			AppUtils.showShortToast(activity, message);
		}
	}
}
