/*
 * Reuses the hidden-footer behaviour of AddBuyingLinearLayout with the selling layouts swapped in.
 * Both overrides are called from the parent constructor, so they return constants only.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.wellatia.R;

/**
 * 发布卖间信息的主体Layout。
 * 
 * <p>
 * 这里提供主体和底部的布局资源。
 * </p>
 * 
 */
public class EditSellingLinearLayout extends AddBuyingLinearLayout {

    public EditSellingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected int getMainLayoutResId() {
        return R.layout.edit_selling_main;
    }
    
    @Override
    protected int getFooterLayoutResId() {
        return R.layout.edit_selling_footer;
    }

}
