package com.wellatia.activity;

/**
 * Carries the page title to setTitle when run.
 */
class PromotionLoadRunnable implements Runnable {

	final PromotionWapPageActivity activity;
	
	final String url;
	
	PromotionLoadRunnable(PromotionWapPageActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {

		activity.setTitle(url);
	}
	
}
