/*
 * Runnable holding an elapsed time in milliseconds; when run it passes that time to
 * AudioRecorder.reportElapsed, which forwards it to the listener.
 */
package com.wellatia.activity.additem;

class RecordElapsedReporter implements Runnable {

	final AudioRecorder owner;
	long elapsedMs;
	
	public RecordElapsedReporter(AudioRecorder owner, long elapsedMs) {
		this.owner = owner;
		this.elapsedMs = elapsedMs;
	}

	@Override
	public void run() {
		owner.reportElapsed(elapsedMs);
	}
}
