/*
 * Events from AudioRecorder: elapsed time, progress in whole seconds, the max-duration stop and a
 * start error message.
 */
package com.wellatia.activity.additem;

public interface RecordListener {
	void onElapsed(long time);
	void onProgress(int seconds);
	void onMaxReached();
	void onError(String message);
}
