/*
 * Shows a full-width bar image with one icon at each end by scaling a fixed design of DESIGN_WIDTH
 * by DESIGN_HEIGHT dp to the width the parent offers. onMeasure takes that width and derives the
 * height from the design ratio. onLayout then places each icon by scaling its design bounds to the
 * measured width. The three children are added on first layout rather than in the constructor.
 * Callers fill the icons through getLeftImageView and getRightImageView and can swap the bar image
 * with setRainbowImageResource.
 */
package com.wellatia.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatia.R;

/**
 * 彩虹条
 * 背景图，左右各一个图标
 */
public class RainbowView extends ViewGroup
{
	private static final String TAG = RainbowView.class.getSimpleName();
	
	/**
	 * Design proportions in dp; onMeasure keeps height = width * 71 / 289.
	 */
	private static final int DESIGN_HEIGHT = 71;
	public static final int DESIGN_WIDTH = 289;
	/**
	 * Exact size each icon is measured at in onLayout, converted to px in initViews.
	 */
	public static final int BAR_HEIGHT_DP = 41;
	
	private ImageView backgroundView;
	private ImageView leftImageView;
	private ImageView rightImageView;
	
	private ViewGroup.LayoutParams wrapParams;
	private ViewGroup.LayoutParams fillParams;

	private int width = 0;
	private int height = 0;
	
	private int barHeightPx = 0;
	private int barHeightSpec = 0;
	
	/**
	 * Design width in px, used as the divisor that maps icon bounds onto the measured width.
	 */
	private int scaledDesignWidth = 0;

	/**
	 * Icon bounds in design dp, converted to px in initViews and then scaled by width /
	 * scaledDesignWidth in onLayout.
	 */
	private static final Rect LEFT_ICON_BOUNDS = new Rect(4, 25, 46, 67);
	private static final Rect RIGHT_ICON_BOUNDS = new Rect(243, 25, 285, 67);
	
	private Rect leftBounds;
	private Rect rightBounds;

	public RainbowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}
	
	public ImageView getLeftImageView()
	{
		return this.leftImageView;
	}
	
	public ImageView getRightImageView()
	{
		return this.rightImageView;
	}

	public void setRainbowImageResource(int resid)
	{
		if(backgroundView != null)
		{
			backgroundView.setImageResource(resid);
		}
	}

	private void initViews(Context context)
	{
		scaledDesignWidth = dpToPx(DESIGN_WIDTH);
		barHeightPx = dpToPx(BAR_HEIGHT_DP);
		barHeightSpec = MeasureSpec.makeMeasureSpec(barHeightPx, MeasureSpec.EXACTLY);

		this.leftBounds = new Rect(
								dpToPx(LEFT_ICON_BOUNDS.left), 
								dpToPx(LEFT_ICON_BOUNDS.top), 
								dpToPx(LEFT_ICON_BOUNDS.right), 
								dpToPx(LEFT_ICON_BOUNDS.bottom));
		this.rightBounds= new Rect(
								dpToPx(RIGHT_ICON_BOUNDS.left), 
								dpToPx(RIGHT_ICON_BOUNDS.top), 
								dpToPx(RIGHT_ICON_BOUNDS.right), 
								dpToPx(RIGHT_ICON_BOUNDS.bottom));

		this.backgroundView = new ImageView(context);
		this.backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
		this.backgroundView.setImageResource(R.drawable.safety_index_risk_bg);
		
		this.backgroundView.setClickable(false);
		this.backgroundView.setFocusable(false);
		this.backgroundView.setFocusableInTouchMode(false);
		
		this.leftImageView = new ImageView(context);
		this.leftImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		this.rightImageView = new ImageView(context);
		this.rightImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		this.fillParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.wrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private int dpToPx(int dp)
	{
		float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel; e.g. 41 dp at density 1.5 gives 61.5 + 0.5 = 62.
		return (int) (dp * scale + 0.5);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// The layout rectangle, not this measurement, sets the shown size; at density 2 and width
		// 1080, left bounds 8,50,92,134 px map to 14,93,171,250.
		leftImageView.measure(barHeightSpec, barHeightSpec);
		leftImageView.layout(
					leftBounds.left * width / scaledDesignWidth, 
					leftBounds.top * width / scaledDesignWidth, 
					leftBounds.right * width / scaledDesignWidth, 
					leftBounds.bottom * width / scaledDesignWidth);
		// addViewInLayout adds the child without requesting another layout pass, and the parent
		// check keeps repeated layouts from adding it twice.
		if (leftImageView.getParent() != this) addViewInLayout(leftImageView, 0, wrapParams);

		rightImageView.measure(barHeightSpec, barHeightSpec);
		rightImageView.layout(
					rightBounds.left * width / scaledDesignWidth, 
					rightBounds.top * width / scaledDesignWidth, 
					rightBounds.right * width / scaledDesignWidth, 
					rightBounds.bottom * width / scaledDesignWidth);
		if (rightImageView.getParent() != this) addViewInLayout(rightImageView, 1, wrapParams);

		backgroundView.measure(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		// The background fills the whole measured area and is stretched by FIT_XY.
		backgroundView.layout(0, 0, width, height);
		// Background is added last at index 0, so it draws beneath the icons.
		if (backgroundView.getParent() != this) addViewInLayout(backgroundView, 0, fillParams );
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		width = MeasureSpec.getSize(widthMeasureSpec);
		// The height spec is ignored; e.g. width 1080 gives 1080 * 71 / 289 = 265.
		height = (width * DESIGN_HEIGHT / DESIGN_WIDTH);
		setMeasuredDimension(width, height);
	}

}
