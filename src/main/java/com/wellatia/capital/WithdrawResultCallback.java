/*
 * Handles the result of a withdrawal request. It is skipped once the activity is destroyed;
 * otherwise it hides loading and sends null or failed responses to onWithdrawError.
 */
package com.wellatia.capital;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class WithdrawResultCallback implements ResultCallback {

	final WithdrawFundActivity activity;

	WithdrawResultCallback(WithdrawFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {

		if (activity.isDestroyed()) {
			return;
		}

		activity.hideLoading();
		if (response == null || !response.isSucceeded()) {
			activity.onWithdrawError(response);
		} else {
			activity.onWithdrawSuccess(response);
		}
	}

}
