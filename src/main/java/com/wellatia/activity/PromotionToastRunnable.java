package com.wellatia.activity;

import com.wellatia.util.AppUtils;

/**
 * Shows its stored message as a short toast, using the promotion page as context, each time it is
 * run.
 */
class PromotionToastRunnable implements Runnable {

	final PromotionWapPageActivity activity;
	
	final String message;
	
	PromotionToastRunnable(PromotionWapPageActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		AppUtils.showShortToast(activity.getContext(), message);
	}
	
}
