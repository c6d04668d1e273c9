package com.wellatia.activity;

import com.wellatia.data.UserSession;

/**
 * Self-rescheduling check that asks MainActivity to check token expiry while a session id exists,
 * then repeats every 1,200,000 ms (20 minutes).
 */
class MainHeartbeatRunnable implements Runnable {

	final MainActivity activity;
	
	MainHeartbeatRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		if (UserSession.hasSessionId()) {
			activity.checkTokenExpiry();
		}
		
		activity.handler.postDelayed(this,
				1200000L);
	}
	
}
