/*
 * Before each draw, stretches the drawable's bounds to the content area inside the padding.
 * Transition drawables are then passed to ImageLoader.matchLayerBounds.
 */
package com.wellatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.wellatia.image.ImageLoader;

public class RecyclingImageViewCDB extends RecyclingImageView{

	public RecyclingImageViewCDB(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclingImageViewCDB(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		fitDrawableBounds();

		super.onDraw(canvas);
	}

	private void fitDrawableBounds() {
		Drawable drawable = getDrawable();

		if (drawable != null) {
			// Example: a 300 x 200 view with 10 px padding on each side gives bounds of 280 x 180.
			int dw = getWidth() - getPaddingLeft() - getPaddingRight();
			int dh = getHeight() - getPaddingTop() - getPaddingBottom();

			Rect rect = drawable.getBounds();
			// Bounds are reset only when they differ, so unchanged frames leave the drawable
			// untouched.
			if (rect != null && (dw != rect.width() || dh != rect.height())) {
				drawable.setBounds(0, 0, dw, dh);
			}

			if (drawable instanceof TransitionDrawable) {
				ImageLoader.matchLayerBounds((TransitionDrawable) drawable);
			}
		}
	}
}
