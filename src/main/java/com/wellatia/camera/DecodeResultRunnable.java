/*
 * Runnable that ImageDecodeThread posts to the main thread; it passes the cropped bitmap, with no
 * byte data, to that thread's callback when one is set.
 */
package com.wellatia.camera;

import android.graphics.Bitmap;

class DecodeResultRunnable implements Runnable {

	final ImageDecodeThread decodeThread;
	final Bitmap bitmap;

	DecodeResultRunnable(ImageDecodeThread decodeThread, Bitmap bitmap) {
		this.decodeThread = decodeThread;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (this.decodeThread.callback != null) {
			this.decodeThread.callback.onProcessed(null, this.bitmap);
		}
	}

}
