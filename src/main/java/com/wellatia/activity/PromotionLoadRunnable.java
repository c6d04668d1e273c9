package com.wellatia.activity;

/**
 * Carries one URL to loadPage when run.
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

		activity.loadPage(url);
	}
	
}
