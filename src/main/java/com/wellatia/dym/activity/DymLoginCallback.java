/*
 * Routes the auth result back to the login activity, dropping it if the activity is already
 * destroyed. Otherwise it hides progress and treats a null or unsucceeded response as an error,
 * anything else as success.
 */
package com.wellatia.dym.activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class DymLoginCallback implements ResultCallback {

	final DYMLoginWapPageActivity activity;

	DymLoginCallback(DYMLoginWapPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (!activity.isDestroyed()) {
			activity.hideProgress();
			if (response == null || !response.isSucceeded()) {
				activity.onLoginError(response);
			} else {
				activity.onLoginSuccess(response);
			}
		}
	}
}
