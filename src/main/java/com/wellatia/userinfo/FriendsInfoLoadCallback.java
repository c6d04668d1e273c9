/*
 * Handles the profile load result for NewUserInfoActivity. If the activity still exists, it hides
 * loading and stores the returned detail on the activity, then binds the profile and reports the
 * load as finished. Otherwise it shows an error text for a null response, a failed response, a
 * missing detail, or an exception thrown while binding.
 */
package com.wellatia.userinfo;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UserInfoResponse;
import com.wellatia.image.ResultCallback;

class FriendsInfoLoadCallback implements ResultCallback {
	final NewUserInfoActivity activity;
	/**
	 * Passed unchanged to bindProfile when the load succeeds.
	 */
	final boolean forceBind;
	
	FriendsInfoLoadCallback(NewUserInfoActivity activity, boolean forceBind) {
		this.activity = activity;
		this.forceBind = forceBind;
	}
	
	@Override
	public void onResult(ApiResponse apiResponse) {
		if (!activity.isDestroyed()) {
			activity.hideLoading();
			if (apiResponse != null) {
				if (apiResponse.isSucceeded()) {
					UserInfoResponse response = (UserInfoResponse) apiResponse;
					activity.detail = response.getDetail();
					if (activity.detail != null) {
						// An exception from bindProfile also skips onLoadFinished, and the user
						// sees a generic error text while the stack trace is printed.
						try {
							activity.bindProfile(forceBind);
							activity.onLoadFinished();
						} catch (Exception e) {
							activity.showError("出错了，给示例客服反馈一下吧~");
							e.printStackTrace();
						}
					} else {
						activity.showError("用户信息出错了，给示例客服反馈一下吧~");
					}
				} else {
					activity.showError(apiResponse.getMessage());
				}
			} else {
				activity.showError("没有获取到数据，网络好像出问题了？");
			}
		}
	}
}
