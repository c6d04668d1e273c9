/*
 * Decodes image bytes on a background thread and crops the result to a centre square. It then
 * delivers the square on the main thread through a DecodeResultRunnable, which reads this thread's
 * callback field.
 */
package com.wellatia.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

/**
 * 用于解析图片的线程。
 * 主要功能是解析图片，并对图片进行裁剪。
 * 
 */
class ImageDecodeThread extends Thread {
	private byte[] imageData;
	ImageProcessCallback callback;

	/**
	 * 初始化一个解码线程
	 * 
	 * @param imageData
	 *            待解析的图片byte数组
	 * @param callback
	 *            用于图片处理完毕后调用的回调方法
	 */
	public ImageDecodeThread(byte[] imageData, ImageProcessCallback callback) {
		this.imageData = imageData;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (imageData != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0,
					imageData.length);
			Bitmap result = CameraBitmapUtils.cropCenterSquare(bitmap, 100);
			// Recycles the full decode only when cropping produced a separate bitmap, so a bitmap
			// returned unchanged by the crop is never recycled.
			if (bitmap != result) {
				bitmap.recycle();
			}
			postResult(result);
		} else {
			postResult(null);
		}
	}

	private void postResult(Bitmap bitmap) {
		new Handler(Looper.getMainLooper())
				.post(new DecodeResultRunnable(this, bitmap));
	}

}
