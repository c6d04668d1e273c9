/*
 * Publishes the screen size in static fields, which every constructor refreshes, and records the
 * smallest height any instance has measured.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MainRelativeLayout extends RelativeLayout {

    /**
     * Starts high so the first measure replaces it. It is shared by all instances, only ever
     * decreases, and is never reset.
     */
    public static int minHeight = 100000;

    /** The screen's width and height in pixels, set when the first instance is made. */
    public static int screenWidth;
    public static int SCREEN_HEIGHT;

    public MainRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readScreenSize(context);
    }

    public MainRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readScreenSize(context);
    }

    public MainRelativeLayout(Context context) {
        super(context);
        readScreenSize(context);
    }

    /**
     * Runs in every constructor, so the static values follow the latest context's display metrics,
     * for example after rotation.
     */
    private static void readScreenSize(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        SCREEN_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = this.getMeasuredHeight();
        // Example: measures of 1700 and then 900 px leave minHeight at 900, even if a later
        // measure returns 1700.
        if (measuredHeight < minHeight) {
            minHeight = measuredHeight;
        }
    }
}
