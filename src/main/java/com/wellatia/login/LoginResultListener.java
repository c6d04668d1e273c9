/*
 * Handles the login reply. It does nothing once the activity is destroyed; otherwise it hides
 * loading and passes the reply to the success or failure handler.
 */
package com.wellatia.login;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class LoginResultListener implements ResultCallback {

	final LoginActivity activity;
	LoginResultListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (activity.isDestroyed()) {
			return;
		}
		activity.hideLoading();
		if (null != response && response.isSucceeded()) {
			activity.onLoginSuccess(response);
		} else {
			// Failure gets the raw reply, which may be null.
			activity.onLoginFailed(response);
		}
	}

}
