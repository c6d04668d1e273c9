/*
 * Handles the reply to a number-change request. It does nothing once the activity is destroyed;
 * otherwise it hides loading, then applies the change or shows the error.
 */
package com.wellatia.login;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class MobileVerifyChangeCallback implements ResultCallback {

	final MobileVerifyChangeActivity activity;
	MobileVerifyChangeCallback(MobileVerifyChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (activity.isDestroyed()) {
			return;
		}
		activity.hideLoading();
		if (null != response && response.isSucceeded()) {
			activity.onChangeSucceeded();
		} else {
			activity.showChangeError(response);
		}
	}

}
