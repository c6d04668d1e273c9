/*
 * Handles the reply to the reset request. It does nothing once the activity is destroyed;
 * otherwise it hides loading, then logs in or shows the error.
 */
package com.wellatia.login;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class MobileVerifyForgetCallback implements ResultCallback {

	final MobileVerifyForgetActivity activity;
	MobileVerifyForgetCallback(MobileVerifyForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (activity.isDestroyed()) {
			return;
		}
		activity.hideLoading();
		if (null != response && response.isSucceeded()) {
			activity.showResetSucceeded(response);
		} else {
			activity.showResetError(response);
		}
	}

}
