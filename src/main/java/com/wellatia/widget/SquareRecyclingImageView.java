/*
 * Passes the width measure spec as both the width and the height spec, so the height is
 * constrained exactly like the width.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 
 * 有些图片应该是正方形的。
 * 
 */
public class SquareRecyclingImageView extends RecyclingImageView {

	public SquareRecyclingImageView(Context context) {
		super(context);
	}

	public SquareRecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
