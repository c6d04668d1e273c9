/*
 * Handles a share request result. If the activity still exists, it hides loading and then shows a
 * success toast, or passes the response, which may be null, to showMessage.
 */
package com.wellatia.userinfo;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class ShareResultCallback implements ResultCallback {

	final NewUserInfoActivity activity;
	
	ShareResultCallback(NewUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(ApiResponse apiResponse) {
		if (!activity.isDestroyed()) {
			activity.hideLoading();
			if (apiResponse != null && apiResponse.isSucceeded()) {
				AppUtils.showShortToast(activity.getContext(), 
						"分享成功~");
			} else {
				activity.showMessage(apiResponse);
			}
		}
	}
}
