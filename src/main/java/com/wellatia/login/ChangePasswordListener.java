/*
 * Handles the reply to a password-change request. Once the activity is destroyed it does nothing;
 * otherwise it hides loading and routes the reply to a success or a failure method.
 */
package com.wellatia.login;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class ChangePasswordListener implements ResultCallback {

	final ChangePasswordActivity activity;
	ChangePasswordListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (activity.isDestroyed()) {
			return;
		}
		activity.hideLoading();
		if (null != response && response.isSucceeded()) {
			activity.onChangeSuccess();
		} else {
			// The reply is passed on as is, so it may be null when nothing came back.
			activity.onChangeResult(response);
		}
	}

}
