/*
 * Runnable that passes a whole-second progress value to AudioRecorder's listener; RecordTimerTask
 * posts one on each tick.
 */
package com.wellatia.activity.additem;

class RecordProgressUpdater implements Runnable {

	final AudioRecorder owner;
	private int seconds;
	
	public RecordProgressUpdater(AudioRecorder owner, int progress) {
		this.owner = owner;
		this.seconds = progress;
	}

	@Override
	public void run() {
		owner.reportProgress(seconds);
	}
}
