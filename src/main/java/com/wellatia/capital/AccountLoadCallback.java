/*
 * Routes a result to CapitalAccountActivity. It does nothing once the activity is destroyed;
 * otherwise it hides loading and sends null or failed responses to the error handler.
 */
package com.wellatia.capital;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class AccountLoadCallback implements ResultCallback {

	final CapitalAccountActivity activity;

	AccountLoadCallback(CapitalAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {

		if (activity.isDestroyed()) {
			return;
		}
		activity.hideLoading();

		if (response == null || !response.isSucceeded()) {
			activity.onProfileError(response);
		} else {
			activity.onProfileResponse(response);
		}
	}
}
