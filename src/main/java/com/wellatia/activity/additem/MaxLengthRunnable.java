/*
 * Runnable that calls finishRecordingUi on AddItemFirstActivity; ElapsedTimerTask posts it once 60
 * seconds have elapsed.
 */
package com.wellatia.activity.additem;

class MaxLengthRunnable implements Runnable {

	final AddItemFirstActivity activity;
	
	MaxLengthRunnable(AddItemFirstActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.finishRecordingUi();
	}

}
