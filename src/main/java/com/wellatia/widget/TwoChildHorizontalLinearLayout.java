/*
 * Places its first two children side by side, replacing LinearLayout's own measuring and
 * placement. Both children are first measured loosely against the full size. The layout then sizes
 * itself from their widths plus margins and padding and from the taller child's height, limited by
 * the parent's spec. When space runs short, the first child shrinks to what the second leaves and
 * heights are clamped to the padded height. Both children are then measured again at exact sizes.
 * onLayout places them left to right with their margins and centres each one vertically.
 */
package com.wellatia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class TwoChildHorizontalLinearLayout extends LinearLayout {
	private static final String TAG = "TwoChildHorizontalLinearLayout";

	@SuppressLint("NewApi")
	public TwoChildHorizontalLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public TwoChildHorizontalLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public TwoChildHorizontalLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// Only children 0 and 1 are measured and placed; any further child is left unmeasured.
		View view1 = getChildAt(0);
		View view2 = getChildAt(1);

		// 子控件的widthMeasureSpec
		int view1WidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize,
				MeasureSpec.AT_MOST);
		int view2WidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize,
				MeasureSpec.AT_MOST);

		// 子控件的heightMeasureSpec
		int view1HeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize,
				MeasureSpec.UNSPECIFIED);
		int view2HeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize,
				MeasureSpec.UNSPECIFIED);

		// 测量两个子控件的大小
		view1.measure(view1WidthMeasureSpec, view1HeightMeasureSpec);
		view2.measure(view2WidthMeasureSpec, view2HeightMeasureSpec);

		// These sizes are provisional: each child could claim the whole width under AT_MOST and
		// any height under UNSPECIFIED.
		int height1 = view1.getMeasuredHeight();
		int height2 = view2.getMeasuredHeight();

		LinearLayout.LayoutParams p1 = (LayoutParams) view1.getLayoutParams();

		int heightSum1 = height1 + p1.bottomMargin + p1.topMargin;

		LinearLayout.LayoutParams p2 = (LayoutParams) view2.getLayoutParams();

		int heightSum2 = height2 + p2.bottomMargin + p2.topMargin;

		// For example, children 100 and 80 tall, each with 10px top and bottom margins, need
		// max(120, 100) plus padding 8 and 8, which is 136.
		int viewHeightSum = Math.max(heightSum1, heightSum2) + getPaddingTop()
				+ getPaddingBottom();

		int layoutHeightSum = 0;// measuredHeight

		switch (heightMode) {

		case MeasureSpec.AT_MOST:
			// When the content fits, the layout shrinks to it. Otherwise it takes heightSize and
			// clamps each child to heightSize minus padding; for example, heightSize 100 with 16
			// padding clamps a 100 child to 84.
			if (heightSize > viewHeightSum) {
				layoutHeightSum = viewHeightSum;
			} else if (heightSize < viewHeightSum) {
				layoutHeightSum = heightSize;
				int avaliableHeight = heightSize - getPaddingTop()
						- getPaddingBottom();
				if (height1 > avaliableHeight) {
					height1 = avaliableHeight;
				}
				if (height2 > avaliableHeight) {
					height2 = avaliableHeight;
				}
			} else {
				layoutHeightSum = heightSize;
			}
			break;

		case MeasureSpec.EXACTLY:
			layoutHeightSum = heightSize;
			// The layout always takes heightSize here, and clamps the children only when their
			// content would overflow.
			if (heightSize < viewHeightSum) {
				int avaliableHeight = heightSize - getPaddingTop()
						- getPaddingBottom();
				if (height1 > avaliableHeight) {
					height1 = avaliableHeight;
				}
				if (height2 > avaliableHeight) {
					height2 = avaliableHeight;
				}
			}
			break;

		case MeasureSpec.UNSPECIFIED:
			// No limit applies, so the content height is used without clamping.
			layoutHeightSum = viewHeightSum;
			break;
		}

		int width1 = view1.getMeasuredWidth();
		int width2 = view2.getMeasuredWidth();
		int widthSum1 = width1 + p1.leftMargin + p1.rightMargin;
		int widthSum2 = width2 + p2.leftMargin + p2.rightMargin;

		int viewWidthSum = widthSum1 + widthSum2 + getPaddingLeft()
				+ getPaddingRight();
		int layoutWidthSum = 0;// measuredWidth
		switch (widthMode) {

		case MeasureSpec.AT_MOST:
			// The width follows the same rule as the height, except that on overflow only the
			// first child shrinks.
			if (widthSize > viewWidthSum) {
				layoutWidthSum = viewWidthSum;
			} else if (widthSize < viewWidthSum) {
				layoutWidthSum = widthSize;
				// The first child gets what remains after the second child and its own margins,
				// e.g. 500 - 200 - 20 = 280. Horizontal padding is also subtracted, and the result
				// is clamped at 0.
				width1 = widthSize - widthSum2 - p1.leftMargin - p1.rightMargin
						- getPaddingLeft() - getPaddingRight();
				if (width1 < 0) {
					width1 = 0;
					Log.e(TAG, "AT_MOST: Child width wrong");
				}
			} else {
				layoutWidthSum = widthSize;
			}
			break;

		case MeasureSpec.EXACTLY:
			layoutWidthSum = widthSize;
			// The second child keeps its natural width, and the first child absorbs the whole
			// shortfall.
			if (widthSize < viewWidthSum) {
				width1 = widthSize - widthSum2 - p1.leftMargin - p1.rightMargin
						- getPaddingLeft() - getPaddingRight();
				if (width1 < 0) {
					width1 = 0;
					Log.e(TAG, "EXACTLY: Child width wrong");
				}
			}
			break;

		case MeasureSpec.UNSPECIFIED:
			layoutWidthSum = viewWidthSum;

		}

		// The second pass fixes both children at the final sizes; width2 is never reduced.
		view1.measure(MeasureSpec.makeMeasureSpec(width1, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height1, MeasureSpec.EXACTLY));
		view2.measure(MeasureSpec.makeMeasureSpec(width2, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height2, MeasureSpec.EXACTLY));

		setMeasuredDimension(layoutWidthSum, layoutHeightSum);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int x = getPaddingLeft();
		int y = getPaddingTop();
		// The content height between the top and bottom padding, used to centre each child.
		int myHeight = b - t - y - getPaddingBottom();

		View view1 = getChildAt(0);
		LinearLayout.LayoutParams p1 = (LayoutParams) view1.getLayoutParams();
		x += p1.leftMargin;
		int r1 = x + view1.getMeasuredWidth();
		// Centres the child and then shifts it by topMargin minus bottomMargin. For example,
		// content 120, child 100 and margins 10 and 0 give y + 10 + 10.
		int b1 = y + (myHeight - view1.getMeasuredHeight()) / 2 + p1.topMargin
				- p1.bottomMargin;
		view1.layout(x, b1, r1, b1 + view1.getMeasuredHeight());

		View view2 = getChildAt(1);
		LinearLayout.LayoutParams p2 = (LayoutParams) view2.getLayoutParams();
		// The second child starts after the first child's width and right margin, plus its own
		// left margin.
		x += p2.leftMargin + view1.getMeasuredWidth() + p1.rightMargin;
		int r2 = x + view2.getMeasuredWidth();
		int b2 = y + (myHeight - view2.getMeasuredHeight()) / 2 + p2.topMargin
				- p2.bottomMargin;
		view2.layout(x, b2, r2, b2 + view2.getMeasuredHeight());

	}

}
