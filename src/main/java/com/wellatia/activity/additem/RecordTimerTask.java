/*
 * Runs on the Timer thread every 300 ms, measures uptime since startTime and posts its results to
 * the recorder's handler.
 */
package com.wellatia.activity.additem;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {

	final AudioRecorder owner;
	
	RecordTimerTask(AudioRecorder owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		long elapsedTime = owner.currentTime() - owner.startTime;
		int progress = (int) elapsedTime / 1000;
		owner.handler.post(new RecordProgressUpdater(owner, progress));
		// Example: with the default 60000 ms cap, the first tick at or after 60000 ms posts a stop
		// request.
		if (elapsedTime >= owner.maxDuration) {
			owner.handler.post(new RecordStopRunnable(owner));
		}
	}

}
