/*
 * Runnable that PictureLoadThread posts to the main thread; it passes the compressed JPEG bytes
 * and the square thumbnail to the loader's callback when that callback is non-null.
 */
package com.wellatia.camera;

import android.graphics.Bitmap;

class JpegResultRunnable implements Runnable {

	final PictureLoadThread loader;
	final byte[] jpegData;
	final Bitmap thumbnail;

	JpegResultRunnable(PictureLoadThread loader, byte[] jpegData,
			Bitmap thumbnail) {
		this.loader = loader;
		this.jpegData = jpegData;
		this.thumbnail = thumbnail;
	}

	@Override
	public void run() {
		if (this.loader.callback != null) {
			this.loader.callback.onProcessed(this.jpegData, this.thumbnail);
		}
	}

}
