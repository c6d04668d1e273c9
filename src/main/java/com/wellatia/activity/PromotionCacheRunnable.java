package com.wellatia.activity;

import com.wellatia.player.ActivityLauncher;

/**
 * Runnable that opens the login screen through ActivityLauncher, using the promotion page as its
 * context, each time it is run.
 */
class PromotionCacheRunnable implements Runnable {

	final PromotionWapPageActivity activity;
	
	PromotionCacheRunnable(PromotionWapPageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void run() {
		ActivityLauncher.openLogin(activity.getContext());
	}
	
}
