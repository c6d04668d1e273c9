/*
 * Handles the server's share response: if the activity still exists, it hides loading, then toasts
 * success or lets the activity display the failed or null response.
 */
package com.wellatia.activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.util.AppUtils;
import com.wellatia.image.ResultCallback;

/**
 * 分享请求的结果处理。
 * 
 */
class TopicShareCallback implements ResultCallback {
	/**
	 * 承载此控制器的Activity。
	 */
	final TopicActivity activity;

	TopicShareCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		if (!activity.isDestroyed()) {
			activity.hideLoading();
			if (response != null && response.isSucceeded()) {
				AppUtils.showShortToast(activity.getContext(), "分享成功~");
			} else {
				activity.showTopicResult(response);
			}
		}
	}

}
