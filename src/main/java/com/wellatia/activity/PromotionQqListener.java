package com.wellatia.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Reports a QQ share outcome to the promotion page: only onComplete counts as success, while
 * cancel and error both report failure through respondShareSuccess(false).
 */
class PromotionQqListener implements IUiListener {

	final PromotionWapPageActivity activity;
	
	PromotionQqListener(PromotionWapPageActivity _activity) {
		activity = _activity;	
	}

	@Override
	public void onCancel() {
		activity.respondShareSuccess(false);
	}

	@Override
	public void onComplete(Object response) {
		activity.respondShareSuccess(true);	
	}

	@Override
	public void onError(UiError error) {
		activity.respondShareSuccess(false);
	}
	
}
