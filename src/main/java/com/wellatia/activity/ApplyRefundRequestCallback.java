/*
 * Handles the result of the refund submission: if the activity still exists, it hides loading and
 * then either reports success or passes the failed or null response on for display.
 */
package com.wellatia.activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class ApplyRefundRequestCallback implements ResultCallback {
	/**
	 * the activity hosts this callback.
	 */
	final ApplyRefundActivity activity;

	ApplyRefundRequestCallback(ApplyRefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		// Does nothing when the response arrives after the activity is destroyed, so its views are
		// never touched.
		if (!activity.isDestroyed()) {
			activity.hideLoading();
			if (response != null && response.isSucceeded()) {
				activity.onRefundSubmitted();
			} else {
				activity.showError(response);
			}
		}
	}
}
