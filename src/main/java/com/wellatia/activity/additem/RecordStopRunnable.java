/*
 * Runnable posted by RecordTimerTask to stop AudioRecorder and notify its listener once
 * maxDuration is reached.
 */
package com.wellatia.activity.additem;

class RecordStopRunnable implements Runnable {

	final AudioRecorder owner;
	
	
	RecordStopRunnable(AudioRecorder owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.onMaxDurationReached();
	}

}
