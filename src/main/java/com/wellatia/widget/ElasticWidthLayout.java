/*
 * Lays out up to three square children in a row, followed by a fourth hint child only when the
 * total count exceeds three. setTotalItemCount sets how many children show and hides the whole
 * group when none do. onMeasure derives one square side from the exact width it must be given.
 * onLayout chains the children left to right through their margins, using the sizes measured
 * there. The casts to MarginLayoutParams rely on the LinearLayout params built in
 * generateLayoutParams.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatia.util.AppUtils;

public class ElasticWidthLayout extends ViewGroup {

    private final int MAX_VISIBLE_ITEMS = 3;
    private final int GAP_DP = 8;

    private int gapPx = 0;

    /**
     * Starts at 3, so a layout never given a count measures as three squares, with the hint off
     * because totalItemCount starts at 0.
     */
    private int visibleCount = MAX_VISIBLE_ITEMS;// 可见的子View的数量
    private int totalItemCount = 0;// 全部的子View的数量

    public ElasticWidthLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ElasticWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ElasticWidthLayout(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        gapPx = AppUtils.dpToPxFromContext(context, GAP_DP);
    }

    /**
     * 设定图片数量，数量小于等于3的时候，显示相应数量的图片，大于3时显示3张，另显示一个多图的提示。数量不大于0时设为GONE，否则设为VISIBLE
     * 
     * @param totalItemCount 图片的总数
     */
    public void setTotalItemCount(int totalItemCount) {
        // Example: 5 gives visibleCount 3 and keeps 5 for the hint test; 2 gives 2. A count of 0
        // or below hides the group.
        visibleCount = totalItemCount > MAX_VISIBLE_ITEMS ? MAX_VISIBLE_ITEMS
                : totalItemCount;
        this.totalItemCount = totalItemCount;
        if (visibleCount <= 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get LinearLayout params, which carry margins that onMeasure
        // and onLayout read.
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY width is accepted, because the square side is taken from this width; any
        // other mode throws.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalArgumentException("layout_width必须是match_parent.");
        }

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int onceWidth = 0;
        MarginLayoutParams layoutParams = null;
        if (visibleCount > 0) {
            int margins = 0;
            View child;
            // Margins are summed over every child, including hidden ones and the hint, to find the
            // free width.
            for (int i = 0; i < getChildCount(); i++) {
                child = getChildAt(i);
                layoutParams = (MarginLayoutParams) child.getLayoutParams();
                margins += layoutParams.leftMargin
                        + layoutParams.rightMargin;
            }
            int subtraction = margins + getPaddingLeft() + getPaddingRight();
            // Example: width 1000, padding 10 on each side, gapPx 24, and four children with 8px
            // side margins (64 in total) give (1000 - 24 - 84) / 3 = 297.
            onceWidth = (parentWidth - gapPx - subtraction) / 3;

            int onceWidthSpec = MeasureSpec.makeMeasureSpec(onceWidth,
                    MeasureSpec.EXACTLY);
            // 先将其他的子view依据正方形的宽度measure一下
            for (int i = 0; i < visibleCount; i++) {
                child = getChildAt(i);
                child.measure(onceWidthSpec, onceWidthSpec);
            }

            int myHeight = getPaddingTop() + onceWidth
                    + getPaddingBottom();

            switch (visibleCount) {
            // One square: the width is the padding plus the child's left margin plus one side.
            case 1:
                layoutParams = (MarginLayoutParams) getChildAt(0)
                        .getLayoutParams();
                subtraction = getPaddingLeft() + getPaddingRight();
                int myWidth = subtraction + onceWidth
                        + layoutParams.leftMargin;
                setMeasuredDimension(myWidth, myHeight);
                break;

            // Two squares: the first child's two margins plus the second's left margin, padding
            // and two sides.
            case 2:
                margins = 0;
                for (int i = 0; i < 2; i++) {
                    child = getChildAt(i);
                    layoutParams = (MarginLayoutParams) child.getLayoutParams();
                    if (i == 0) {
                        margins += layoutParams.leftMargin;
                        margins += layoutParams.rightMargin;
                    } else {
                        margins += layoutParams.leftMargin;
                    }
                }
                subtraction = margins + getPaddingLeft()
                        + getPaddingRight();
                myWidth = subtraction + onceWidth + onceWidth;
                setMeasuredDimension(myWidth, myHeight);
                break;

            // The hint child at index 3 is measured at natural size here whether or not it will be
            // placed.
            case 3:
                child = getChildAt(3);
                int unboundedSpec = MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED);
                child.measure(unboundedSpec, unboundedSpec);
                // With more than three items the group takes the full width so the hint fits.
                // Otherwise the hint's width and margins are left off; for example, a 60px hint
                // with 8px margins at width 1000 gives 924.
                if (totalItemCount > 3) {
                    setMeasuredDimension(parentWidth, myHeight);
                } else {
                    layoutParams = (MarginLayoutParams) child
                            .getLayoutParams();
                    subtraction = layoutParams.leftMargin
                            + layoutParams.rightMargin
                            + child.getMeasuredWidth();
                    myWidth = parentWidth - subtraction;
                    setMeasuredDimension(myWidth, myHeight);
                }
            }
        } else {
            // With nothing visible the group measures as 0 by 0.
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        MarginLayoutParams layoutParams = null;
        int left;
        int top;
        int right;
        int bottom;
        View child;
        // Each next child starts at the previous right edge plus the previous child's right margin
        // and its own left margin. Every square shares the first child's top and bottom.
        if (visibleCount > 0) {
            child = getChildAt(0);
            layoutParams = (MarginLayoutParams) child
                    .getLayoutParams();
            top = getPaddingTop();
            bottom = top + child.getMeasuredHeight();
            left = getPaddingLeft() + layoutParams.leftMargin;
            right = left + child.getMeasuredWidth();
            child.layout(left, top, right, bottom);
            if (visibleCount > 1) {
                child = getChildAt(1);
                MarginLayoutParams layoutParamsPer = layoutParams;
                layoutParams = (MarginLayoutParams) child
                        .getLayoutParams();
                left = right + layoutParamsPer.rightMargin
                        + layoutParams.leftMargin;
                right = left + child.getMeasuredWidth();
                child.layout(left, top, right, bottom);
                if (visibleCount > 2) {
                    child = getChildAt(2);
                    layoutParamsPer = layoutParams;
                    layoutParams = (MarginLayoutParams) child
                            .getLayoutParams();
                    left = right + layoutParamsPer.rightMargin
                            + layoutParams.leftMargin;
                    right = left + child.getMeasuredWidth();
                    child.layout(left, top, right, bottom);
                    // 多图时显示提示作用的子View，垂直居中
                    if (totalItemCount > 3) {
                        child = getChildAt(3);
                        layoutParamsPer = layoutParams;
                        layoutParams = (MarginLayoutParams) child
                                .getLayoutParams();
                        left = right + layoutParamsPer.rightMargin
                                + layoutParams.leftMargin;
                        right = left + child.getMeasuredWidth();
                        // Example: a group 317 tall and a hint 57 tall give top (317 - 57) / 2 =
                        // 130.
                        top = (getMeasuredHeight() - child
                                .getMeasuredHeight()) / 2;
                        bottom = top + child.getMeasuredHeight();
                        child.layout(left, top, right, bottom);
                    }
                }
            }
        }

    }
}
