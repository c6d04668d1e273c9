/*
 * Keeps retain counts on the CountingBitmapDrawable instances it displays, including ones nested
 * in LayerDrawables. Each change marks the new drawable retained and the old one released, and
 * detaching releases the current one by clearing it.
 */
package com.wellatia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView{

	public RecyclingImageView(Context context) {
		super(context); 
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing through the override releases the drawable's retain before the view leaves the
		// window.
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		Drawable newDrawable = drawable;
		Drawable oldDrawable = getDrawable();

		super.setImageDrawable(newDrawable);

		// Retaining the new drawable before releasing the old one means that setting the same
		// drawable again never passes its count through zero.
		setRetained(newDrawable, true);
		setRetained(oldDrawable, false);
	}

	/**
	 * Recurses through every layer of a LayerDrawable; other drawable types are ignored.
	 */
	private static void setRetained(Drawable drawable, boolean retaining) {
		if (drawable instanceof CountingBitmapDrawable) {
			CountingBitmapDrawable bitmapDrawable = (CountingBitmapDrawable) drawable;
			bitmapDrawable.countRetain(retaining);
		} else if (drawable instanceof LayerDrawable) {
			LayerDrawable layerDrawable = (LayerDrawable) drawable;
			final int M = layerDrawable.getNumberOfLayers();
			for (int i = 0; i < M; ++i) {
				Drawable layer = layerDrawable.getDrawable(i);
				setRetained(layer, retaining);
			}
		}
	}
}
