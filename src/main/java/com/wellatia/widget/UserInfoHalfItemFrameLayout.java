/*
 * Makes the frame as tall as it is wide plus 40dp, and measures its first child at exactly that
 * width and height.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatia.util.AppUtils;

public class UserInfoHalfItemFrameLayout extends FrameLayout{
	private final int extraHeightDp = 40;
	private int extraHeight = 0;

	public UserInfoHalfItemFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		computeExtraHeight(context);
	}

	public UserInfoHalfItemFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		computeExtraHeight(context);
	}

	public UserInfoHalfItemFrameLayout(Context context) {
		super(context);
		computeExtraHeight(context);
	}
	
	private void computeExtraHeight(Context context) {
		// Converted to pixels once, at construction.
		extraHeight = AppUtils.dpToPxFromContext(context, extraHeightDp);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The height spec is ignored entirely. For example, a 300px-wide frame with an extraHeight
		// of 80 measures 300 by 380.
		final int parentHeight = parentWidth + extraHeight;

		// Only the first child is measured here; any other child gets no measure call.
		final View child = getChildAt(0);
		
		int childW = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
		int childH = MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY);
		child.measure(childW, childH);
		
		setMeasuredDimension(parentWidth, parentHeight);
	}
}
