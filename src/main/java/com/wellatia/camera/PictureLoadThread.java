/*
 * Loads a picture by path on a background thread, trying the shared ImageLoader's memory cache,
 * then its disk cache, then a download. A usable bitmap is stored in the cache if absent,
 * compressed to JPEG and cropped to a square. Both results then go to the main thread in a
 * JpegResultRunnable. A missing or recycled bitmap instead posts a LoadFailureRunnable, which
 * reports nulls.
 */
package com.wellatia.camera;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.wellatia.image.ImageCache;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.CountingBitmapDrawable;

class PictureLoadThread extends Thread {

	final TakeMultiPictureForEditActivity activity;
	ImageProcessCallback callback;
	private String path = null;

	public PictureLoadThread(TakeMultiPictureForEditActivity activity,
			String path, ImageProcessCallback callback) {
		this.activity = activity;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void run() {
		Bitmap bmp = null;
		ImageLoader imageLoader = ImageLoader.getDefaultInstance();
		ImageCache imageCache = null;
		if (imageLoader != null) {
			imageCache = imageLoader.getImageCache();
			if (imageCache != null) {
				BitmapDrawable drawable = imageCache.getFromMemory(path);
				if (drawable != null) {
					bmp = drawable.getBitmap();
				} else {
					bmp = imageCache.getFromDisk(path);
				}
			}
		}
		// The download is the fallback whenever the loader, its cache or both cache lookups yield
		// nothing.
		if (bmp == null) {
			bmp = AppUtils.downloadBitmap(path);
		}
		if (bmp == null || bmp.isRecycled()) {
			this.postFailure();
		} else {
			// Caches only when a cache was found and the loader reports the path absent;
			// imageLoader is non-null here whenever imageCache is.
			if (imageCache != null && !imageLoader.isCached(path)) {
				CountingBitmapDrawable cacheBmp = new CountingBitmapDrawable(
						activity.getResources(), bmp);
				imageCache.put(path, cacheBmp);
			}
			this.compressAndPost(bmp);
		}
	}

	private void compressAndPost(final Bitmap bmp) {
		byte[] jpegData = AppUtils.compressBitmap(bmp,
				Bitmap.CompressFormat.JPEG, 80, false);
		Bitmap result = CameraBitmapUtils.cropCenterSquare(bmp, 100);
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new JpegResultRunnable(this, jpegData, result));
	}

	private void postFailure() {
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new LoadFailureRunnable(this));
	}

}
