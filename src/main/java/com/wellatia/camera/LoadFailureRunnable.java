/*
 * Main-thread Runnable that reports a failed PictureLoadThread load by calling its callback with
 * two nulls.
 */
package com.wellatia.camera;

class LoadFailureRunnable implements Runnable {

	final PictureLoadThread loader;

	LoadFailureRunnable(PictureLoadThread loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if (this.loader.callback != null) {
			this.loader.callback.onProcessed(null, null);
		}
	}

}
