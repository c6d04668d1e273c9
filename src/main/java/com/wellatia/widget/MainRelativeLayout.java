package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MainRelativeLayout extends RelativeLayout {

    /**
     * Shared by all instances: the smallest height any of them has measured. It starts high so the
     * first measure sets it, and it never grows.
     */
    public static int minHeight = 100000;

    public MainRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MainRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = this.getMeasuredHeight();
        if (measuredHeight < minHeight) {
            minHeight = measuredHeight;
        }
    }
}
