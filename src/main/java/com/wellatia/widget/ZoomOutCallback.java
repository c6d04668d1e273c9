/*
 * Applies each zoom-out frame, shrinking a box by the scale times the deltas while fading the
 * image out as the eased fraction rises. If either box size goes negative, it stops the animator
 * and returns the view to its original display. The animation's end does the same.
 */
package com.wellatia.widget;

import android.graphics.Matrix;

class ZoomOutCallback implements AnimationCallback {
	final ZoomAnimImageView imageView;
	final int startWidth, widthDelta;
	final int startHeight, heightDelta;

	ZoomOutCallback(ZoomAnimImageView imageView, int startWidth,
			int widthDelta, int startHeight, int heightDelta) {
		this.imageView = imageView;
		this.startWidth = startWidth;
		this.widthDelta = widthDelta;
		this.startHeight = startHeight;
		this.heightDelta = heightDelta;
	}

	@Override
	public void onAnimationUpdate(float scale, float alpha) {
		float scaledWidth = startWidth - widthDelta * scale;
		float scaledHeight = startHeight - heightDelta * scale;
		if (scaledWidth < 0 || scaledHeight < 0) {
			imageView.animator.stop();
			imageView.zoomToOriginal();
		} else {
			imageView.setAlpha(1 - alpha);
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			// Example: with a start width of 800 and a width delta of 400, a scale of 0.5 leaves
			// 600, so x moves by 300.
			matrix.postTranslate(scaledWidth / 2, scaledHeight / 2);
			imageView.setImageMatrix(matrix);
		}
	}

	@Override
	public void onAnimationEnd() {
		imageView.zoomToOriginal();
	}
}
