/*
 * Hands a finished API call back to MobileVerifyNewActivity: a result for a destroyed page is
 * ignored, otherwise loading is hidden and success goes to onRegistered.
 */
package com.wellatia.login;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class MobileVerifyNewCallback implements ResultCallback{

	final MobileVerifyNewActivity activity;
	
	MobileVerifyNewCallback(MobileVerifyNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(ApiResponse response) {
		if(activity.isPageDestroyed()){
			return;
		}
		activity.hideLoading();
		// A null response takes the error branch, so showResponseError must cope with null.
		if (response != null && response.isSucceeded()) {
			activity.onRegistered(response);
		}else {
			activity.showResponseError(response);
		}
	}

}
