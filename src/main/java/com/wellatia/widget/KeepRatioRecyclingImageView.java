/*
 * An image view that, when both ratio attributes are positive, takes its height from its width and
 * the configured ratio.
 */
package com.wellatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.wellatia.StyleableResources;

public class KeepRatioRecyclingImageView extends RecyclingImageView {
    private int ratioWidth = -1;
    private int ratioHeight = -1;

    public KeepRatioRecyclingImageView(Context context) {
        super(context);
    }

    public KeepRatioRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.KeepRatioView);
        ratioWidth = array.getInt(0, -1);
        ratioHeight = array.getInt(1, -1);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unlike KeepRatioFrameLayout, this ignores the height spec and skips ImageView measuring
        // entirely. Example: width 1080 at 4:3 gives height 810. An UNSPECIFIED width spec usually
        // has size 0, which gives a 0 x 0 view.
        if (ratioWidth > 0 && ratioHeight > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = ratioHeight * width / ratioWidth;
            setMeasuredDimension(width, height);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
