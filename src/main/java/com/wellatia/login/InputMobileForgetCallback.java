/*
 * Handles the reply to the number check in the forgotten-password flow and ignores any result that
 * arrives after the activity is destroyed.
 */
package com.wellatia.login;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class InputMobileForgetCallback implements ResultCallback {

	final InputMobileForgetActivity activity;
	InputMobileForgetCallback(InputMobileForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (activity.isDestroyed()) {
			return;
		}
		activity.hideLoading();
		// There are three outcomes: success moves on to setting the password, a failed reply
		// clears the entered number, and a null reply only shows the no-data toast.
		if (null != response && response.isSucceeded()) {
			activity.goToSetPasswordForget();
		} else if (null != response) {
			activity.clearMobile();
		} else {
			AppUtils.showNoDataToast(activity.getContext());
		}
	}

}
