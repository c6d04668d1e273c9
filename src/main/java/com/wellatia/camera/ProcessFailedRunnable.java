/*
 * Posted to the main looper to report failure as onProcessed(null, null). It is skipped when no
 * callback is set.
 */
package com.wellatia.camera;

class ProcessFailedRunnable implements Runnable {
	final PictureProcessThread processor;

	ProcessFailedRunnable(PictureProcessThread processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		if (processor.callback != null) {
			processor.callback.onProcessed(null, null);
		}
	}
}
