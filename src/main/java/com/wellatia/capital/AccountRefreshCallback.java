/*
 * Handles the result of a fund refresh for CapitalAccountActivity. It is skipped once the activity
 * is destroyed; otherwise it hides loading, treats a null response as a failure, and passes
 * successes to onFundLoaded.
 */
package com.wellatia.capital;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class AccountRefreshCallback implements ResultCallback {

	final CapitalAccountActivity activity;

	AccountRefreshCallback(CapitalAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {

		if (activity.isDestroyed()) {
			return;
		}
		activity.hideLoading();
		if (response == null || !response.isSucceeded()) {
			activity.onFundRefreshError(response);
		} else {
			activity.onFundLoaded(response);
		}
	}

}
