package com.wellatia.activity;

import com.wellatia.data.UserSession;

/**
 * Loads personal details when a user id is set, then reposts itself every 300,000 ms (5 minutes)
 * unless it was built as one-shot, in which case it runs once.
 */
class MainPeriodicRefresh implements Runnable {
	
	final MainActivity activity;
	private boolean oneShot = false;

	public MainPeriodicRefresh(MainActivity activity, boolean oneShot) {
		this.activity = activity;
		this.oneShot = oneShot;
	}

	@Override
	public void run() {

		if (UserSession.getUserId() != null) {
			activity.loadPersonalDetails();
		}
		
		if (!oneShot) {
			activity.handler.postDelayed(this,
					300000L);
		}
	}
	
}
