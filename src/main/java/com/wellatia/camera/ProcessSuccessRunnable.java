/*
 * Posted to the main looper to deliver the processed JPEG bytes and thumbnail to the callback. It
 * is skipped when no callback is set.
 */
package com.wellatia.camera;

import android.graphics.Bitmap;

class ProcessSuccessRunnable implements Runnable {
	final PictureProcessThread processor;
	final byte[] data;
	final Bitmap bitmap;

	ProcessSuccessRunnable(PictureProcessThread processor, byte[] data,
			Bitmap bitmap) {
		this.processor = processor;
		this.data = data;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (processor.callback != null) {
			processor.callback.onProcessed(data, bitmap);
		}
	}
}
