/*
 * Handles the user info load result for UserInfoActivity. If the activity still exists, it hides
 * loading, stores the returned detail on the activity and binds it. Otherwise it passes an error
 * text to handleLoadError for a null response, a failed response with its server message, a
 * missing detail, or an exception thrown while binding.
 */
package com.wellatia.userinfo;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UserInfoResponse;
import com.wellatia.image.ResultCallback;

class UserInfoLoadCallback implements ResultCallback {
	final UserInfoActivity activity;
	
	UserInfoLoadCallback(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(ApiResponse apiResponse) {
		if (!activity.isDestroyed()) {
			activity.hideLoading();
			if (apiResponse != null) {
				if (apiResponse.isSucceeded()) {
					// The cast assumes that any successful response reaching this callback is a
					// UserInfoResponse.
					UserInfoResponse response = (UserInfoResponse) apiResponse;
					activity.userDetail = response.getDetail();
					if (activity.userDetail != null) {
						try {
							activity.bindUserInfo();
						} catch (Exception e) {
							activity.handleLoadError("出错了，给示例客服反馈一下吧~");
						}
					} else {
						activity.handleLoadError("用户信息出错了，给示例客服反馈一下吧~");
					}
				} else {
					activity.handleLoadError(apiResponse.getMessage());
				}
			} else {
				activity.handleLoadError("没有获取到数据，网络好像出问题了？");
			}
		}
	}
}
