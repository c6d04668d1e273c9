/*
 * Runnable that calls startRecordingAudio on AddItemFirstActivity when run.
 */
package com.wellatia.activity.additem;

class FirstActivityRunnable implements Runnable {

	final AddItemFirstActivity activity;
	
	FirstActivityRunnable(AddItemFirstActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.startRecordingAudio();
	}

}
