/*
 * Hands a finished withdrawal API call back to MobileVerifyWithdrawMoneyActivity: it is ignored if
 * the page is gone, otherwise loading is hidden and the outcome is shown.
 */
package com.wellatia.login;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class MobileVerifyWithdrawMoneyCallback implements ResultCallback{

	final MobileVerifyWithdrawMoneyActivity activity;
	
	MobileVerifyWithdrawMoneyCallback(MobileVerifyWithdrawMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(ApiResponse response) {
		if (activity.isPageDestroyed()) {
			return;
		}
		activity.hideLoading();
		// Null and unsucceeded responses both reach showResponseError, which may therefore receive
		// null.
		if (response != null && response.isSucceeded()) {
			activity.showWithdrawSucceeded(response);
		} else {
			activity.showResponseError(response);
		}

		
	}

}
