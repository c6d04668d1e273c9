/*
 * Handles the reply to the number check in registration and ignores any result that arrives after
 * the activity is destroyed.
 */
package com.wellatia.login;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class InputMobileRegisterCallback implements ResultCallback {

	final InputMobileRegisterActivity activity;
	InputMobileRegisterCallback(InputMobileRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (activity.isDestroyed()) {
			return;
		}
		activity.hideLoading();
		// Success submits the number, a failed reply clears it, and a null reply only shows the
		// no-data toast.
		if (null != response && response.isSucceeded()) {
			activity.submitMobile();
		} else if (null != response) {
			activity.clearMobile();
		} else {
			AppUtils.showNoDataToast(activity.getContext());
		}
	}

}
