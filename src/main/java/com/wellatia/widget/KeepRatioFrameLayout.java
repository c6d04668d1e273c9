/*
 * Sizes itself to a width:height ratio read from attributes. It uses the offered width unless the
 * resulting height would exceed a constraining height, in which case it fits the height instead.
 */
package com.wellatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatia.StyleableResources;

public class KeepRatioFrameLayout extends FrameLayout {

    /**
     * -1 means unset; the ratio applies only when both values are positive.
     */
    private int ratioWidth = -1;
    private int ratioHeight = -1;

    public KeepRatioFrameLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the attributes; the one-argument constructor measures as a plain
     * FrameLayout.
     */
    public KeepRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.KeepRatioView);
        ratioWidth = array.getInt(0, -1);
        ratioHeight = array.getInt(1, -1);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth > 0 && ratioHeight > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            // Integer math truncates. Example: width 720 at 16:9 gives height 405. If the height
            // spec is AT_MOST 300, the width becomes 16 * 300 / 9 = 533 and the height stays 300.
            int heightT = ratioHeight * width / ratioWidth;
            if (heightT > height && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                width = ratioWidth * height / ratioHeight;
            }
            else {
                height = heightT;
            }

            // Both specs become EXACTLY, so FrameLayout measures its children at the computed
            // size.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
