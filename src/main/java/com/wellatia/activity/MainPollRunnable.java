package com.wellatia.activity;

/**
 * Calls checkOnResume and then reposts itself on the activity's handler, repeating every 60,000 ms
 * (one minute).
 */
class MainPollRunnable implements Runnable {

	final MainActivity activity;
	
	MainPollRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.checkOnResume();
		activity.handler.postDelayed(this, 60000L);
		
	}
	
}
