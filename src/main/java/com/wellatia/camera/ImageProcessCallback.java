/*
 * Two-step image work callback: a start notice, then the result.
 */
package com.wellatia.camera;

import android.graphics.Bitmap;

public interface ImageProcessCallback {
	public void onProcessingStarted();

	public void onProcessed(byte[] data, Bitmap bitmap);
}
