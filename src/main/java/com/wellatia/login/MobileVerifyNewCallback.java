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
		if(activity.isPageClosed()){
			return;
		}
		activity.hideProgressDialog();
		if (response != null && response.isSucceeded()) {
			activity.showRegisterError(response);
		}else {
			activity.showResponseError(response);
		}
	}

}
