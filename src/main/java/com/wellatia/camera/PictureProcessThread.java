/*
 * Background thread that turns raw capture bytes into a JPEG plus a 100x100 thumbnail. It reports
 * start, success or failure by posting runnables to the main looper, so callbacks run on the UI
 * thread.
 */
package com.wellatia.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.wellatia.util.AppUtils;

class PictureProcessThread extends Thread {
	private byte[] pendingData;
	ImageProcessCallback callback;
	private Handler handler;
	private boolean mirrored = false;

	public PictureProcessThread(byte[] data, boolean mirrored,
			ImageProcessCallback callback) {
		this.callback = callback;
		pendingData = data;
		this.mirrored = mirrored;
	}

	@Override
	public void run() {
		handler = new Handler(Looper.getMainLooper());
		handler.post(new ProcessStartedRunnable(this));

		System.gc();
		byte[] data = null;
		// Null data, or a short edge under 640, leaves data null and posts failure.
		if (pendingData != null) {
			Bitmap bitmap = CameraBitmapUtils.decodeScaledBytes(pendingData, 640);
			Bitmap old = bitmap;
			if (mirrored && bitmap != null)
				bitmap = mirrorHorizontally(bitmap);
			if (bitmap != old) {
				old.recycle();
			}
			pendingData = null;

			if (bitmap != null && !bitmap.isRecycled()) {
				// The JPEG is compressed before cropping, so the stored photo keeps the full frame
				// and only the thumbnail is square.
				data = AppUtils.compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, 80,
						false);
				old = bitmap;
				bitmap = CameraBitmapUtils.cropCenterSquare(old, 100);
				if (old != bitmap) {
					old.recycle();
				}

				new Handler(Looper.getMainLooper()).post(new ProcessSuccessRunnable(
						this, data, bitmap));
				return;
			}
		}

		handler.post(new ProcessFailedRunnable(this));
	}

	/**
	 * Negating x and then rotating 180 degrees maps (x, y) to (x, -y), which reverses the rows.
	 * createBitmap shifts the result back to the origin.
	 */
	private Bitmap mirrorHorizontally(Bitmap src) {
		Matrix matrix = new Matrix();
		Matrix mMatrix = new Matrix();
		float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
		mMatrix.setValues(mirrorY);
		matrix.postConcat(mMatrix);
		matrix.postRotate(180);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}
}
