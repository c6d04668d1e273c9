/*
 * Reports the outcome of a QQ friend share as short toasts, with one message each for cancel,
 * success and error. Neither the response object nor the error details are read.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.util.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareResultListener implements IUiListener {
	final ItemDetailActivity activity;

	ShareResultListener(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		AppUtils.showShortToast(activity.getContext(), "已取消分享");
	}

	@Override
	public void onComplete(Object response) {
		AppUtils.showShortToast(activity.getContext(), "已成功的分享给QQ好友~");
	}

	@Override
	public void onError(UiError error) {
		AppUtils.showShortToast(activity.getContext(), "分享给QQ好友失败~");
	}
}
