/*
 * Makes an ImageView square by passing the width measure spec as both width and height to the
 * normal ImageView measurement.
 */
package com.wellatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形的ImageView。
 */
public class SquareImageView extends ImageView
{

	public SquareImageView(Context context)
	{
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The height spec is dropped, so the height follows the same constraint as the width.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
