/*
 * Receives the Tencent SDK's outcome for sharing to QQ friends and maps cancel, completion and
 * error each to a short toast; the completion payload and the error details are not inspected.
 */
package com.wellatia.activity;

import com.wellatia.util.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 当分享到QQ时，处理分享行为的响应。
 * 
 */
class TopicQQShareListener implements IUiListener {
	/**
	 * 承载此任务详情页面的Activity。
	 */
	final TopicActivity activity;

	TopicQQShareListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		AppUtils.showShortToast(activity.getContext(), "已取消分享");
	}

	@Override
	public void onComplete(Object obj) {
		AppUtils.showShortToast(activity.getContext(), "已成功的分享给QQ好友~");
	}

	@Override
	public void onError(UiError err) {
		AppUtils.showShortToast(activity.getContext(), "分享给QQ好友失败~");
	}
}
