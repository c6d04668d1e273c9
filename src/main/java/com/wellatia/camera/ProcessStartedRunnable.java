/*
 * Posted to the main looper to call onProcessingStarted. It is skipped when no callback is set.
 */
package com.wellatia.camera;

class ProcessStartedRunnable implements Runnable {
	final PictureProcessThread processor;

	ProcessStartedRunnable(PictureProcessThread processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		if (processor.callback != null) {
			processor.callback.onProcessingStarted();
		}
	}
}
