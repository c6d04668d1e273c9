/*
 * Handles the reply to an SMS code request. For a live activity it hides loading and clears the
 * sending flag, then confirms the send or shows the error.
 */
package com.wellatia.login;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class MobileVerifySendCallback implements ResultCallback {

	final MobileVerifyActivity activity;
	MobileVerifySendCallback(MobileVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (activity.isDestroyed()) {
			return;
		}
		activity.hideLoading();
		// Cleared on success or failure, so a later resend can go out.
		activity.sending = false;
		if (null != response && response.isSucceeded()) {
			activity.showCodeSentHint();
		} else {
			activity.showResponseError(response);
		}
	}

}
