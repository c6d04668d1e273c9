package com.wellatia.activity;

/**
 * Runnable that asks the promotion page to open picture taking each time it is run.
 */
class PromotionRefreshRunnable implements Runnable {

	final PromotionWapPageActivity activity;
	
	PromotionRefreshRunnable(PromotionWapPageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void run() {
		activity.openTakePicture();
	}
}
