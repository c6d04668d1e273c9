/*
 * Reports the outcome of a share to a QQ friend as a short toast on the activity's context.
 * Cancel, completion and error each get their own text, and the response and error objects are not
 * read.
 */
package com.wellatia.userinfo;

import com.wellatia.util.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

	final NewUserInfoActivity activity;
	
	QqShareListener(NewUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		AppUtils.showShortToast(activity.getContext(),
				"已取消分享");
	}

	@Override
	public void onComplete(Object response) {
		AppUtils.showShortToast(activity.getContext(),
				"已成功的分享给QQ好友~");
	}

	@Override
	public void onError(UiError uiError) {
		AppUtils.showShortToast(activity.getContext(),
				"分享给QQ好友失败~"); 
	}

}
