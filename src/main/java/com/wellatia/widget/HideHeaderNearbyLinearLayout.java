/*
 * Supplies the header for HideHeaderLinearLayout by inflating the nearby title bar layout, which
 * gives this layout a title that swiping hides and shows.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatia.R;

/**
 * 上下滑动显示的附近页的title
 */
public class HideHeaderNearbyLinearLayout extends HideHeaderLinearLayout{

    public HideHeaderNearbyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HideHeaderNearbyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideHeaderNearbyLinearLayout(Context context) {
        super(context);
    }
    
    @Override
    protected View getHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is false because the base class adds the returned view itself. A view that
        // already has a parent would make that addView call fail. This runs during the superclass
        // constructor.
        View root = inflater.inflate(R.layout.nearby_title_bar, this, false);

        return root;
    }

}
