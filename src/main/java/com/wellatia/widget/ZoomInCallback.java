/*
 * Applies each zoom frame to a ZoomAnimImageView. It scales a view-sized box, centres the image
 * inside it, and fades the image in using the eased fraction as alpha. If the scaled box is
 * smaller than the image in either dimension, it stops the animator and ends the zoom at once.
 */
package com.wellatia.widget;

import android.graphics.Matrix;

class ZoomInCallback implements AnimationCallback {

	final ZoomAnimImageView imageView;
	final int viewWidth, viewHeight;
	final int imageWidth, imageHeight;

	ZoomInCallback(ZoomAnimImageView imageView, int viewWidth, int viewHeight,
			int imageWidth, int imageHeight) {
		this.imageView = imageView;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	@Override
	public void onAnimationUpdate(float scale, float alpha) {
		float scaledWidth = scale * (viewWidth);
		float scaledHeight = scale * (viewHeight);
		float deltaWidth = scaledWidth - imageWidth;
		float deltaHeight = scaledHeight - imageHeight;
		if (deltaWidth < 0 || deltaHeight < 0) {
			imageView.animator.stop();
			imageView.notifyZoomEnd();
		} else {
			imageView.setAlpha(alpha);
			Matrix matrix = new Matrix();
			// Example: a 400x300 view at scale 1.5 gives a 600x450 box. For a 500x400 image,
			// wScale is 1.2, dx is (400-600)/2 = -100 and dy is (300-480)/2 = -90.
			float wScale = scaledWidth / imageWidth;
			// The width's scale serves both axes, as in the zoom-out, so the image keeps its shape.
			matrix.postScale(wScale, wScale);
			float dx = (viewWidth - imageWidth * wScale) / 2;
			float dy = (viewHeight - imageHeight * wScale) / 2;
			matrix.postTranslate(dx, dy);
			imageView.setImageMatrix(matrix);
		}
	}

	@Override
	public void onAnimationEnd() {
		imageView.notifyZoomEnd();
	}

}
