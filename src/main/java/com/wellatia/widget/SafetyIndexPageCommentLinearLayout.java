/*
 * Sets equal left and right padding so that content starts one design column in from each side. It
 * scales a 56-unit column against a 289-unit design width that lies inside 15dp side margins.
 * Example at 720px wide and density 2: the side margin rounds to 30px, leaving 660px, and 112 *
 * 660 / 578 gives 127px of padding per side.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class SafetyIndexPageCommentLinearLayout extends LinearLayout {

    public SafetyIndexPageCommentLinearLayout(Context context) {
        super(context);
        computeRelevantWidth(context);
    }

    public SafetyIndexPageCommentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        computeRelevantWidth(context);
    }

    private static final int DESIGN_WIDTH  = 289;
    private static final int DESIGN_HEIGHT = 41;
    private static final int COLUMN_WIDTH  = 56;   // 设计图上列的宽度
    private static final int SIDE_PADDING  = 15;   // 设计图上首行的位置距离左右两边的距离
    
    private void computeRelevantWidth(Context context) {
        
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        float density = dm.density;
        // dp 转 px 时四舍五入
        int actualWidth = widthPixels - (int) (SIDE_PADDING * density + 0.5f) * 2;
        // The integer math multiplies before it divides, so the column ratio is not truncated to
        // zero.
        int columnWidth = (int) (density * COLUMN_WIDTH + 0.5f) * actualWidth / (int) (DESIGN_WIDTH * density + 0.5f);
        
        // Top and bottom padding from XML or the theme are kept.
        setPadding(columnWidth, getPaddingTop(), columnWidth, getPaddingBottom());
    }

}
