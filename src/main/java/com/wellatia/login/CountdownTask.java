/*
 * Runs one tick of the resend countdown on the activity's handler and reposts itself every second
 * until the count reaches zero.
 */
package com.wellatia.login;

class CountdownTask implements Runnable {

	final MobileVerifyActivity activity;
	CountdownTask(MobileVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The count drops before it is checked, so a fresh count of 60 first shows 59. At 1 it
		// drops to 0, enables resend and stops rescheduling.
		activity.countdown--;
		if(activity.countdown > 0) {
			activity.showCountdown(activity.countdown);
			activity.handler.postDelayed(this, 1000);
		}else {
			activity.showResendEnabled();
		}
	}

}
