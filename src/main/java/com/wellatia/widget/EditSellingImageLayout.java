/*
 * Shows a picture cropped to fill, with a reload panel pinned to its bottom edge. The height is
 * the smaller of the layout width and the screen width minus a 256dp reserve, so a wide layout
 * gets a strip rather than a square. The panel's natural height is measured once at construction.
 * onLayout sizes the picture to the whole area and places the panel only when the picture is
 * taller than it.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatia.R;
import com.wellatia.util.AppUtils;

public class EditSellingImageLayout extends ViewGroup {
    
    private static final String LOG_TAG = "EditSellingImageLayout";
    
    private static final int MAX_WIDTH_DP = 256;
    
    private ImageView pictureView;
    private View reloadPanel;
    
    private int reservedWidth = 0;
    private int screenWidth = 0;
    private int panelHeight = 0;
    
    private int layoutWidth = 0;
    private int layoutHeight = 0;
    
    private ViewGroup.LayoutParams panelParams;
    
    public EditSellingImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    private void initViews(Context context) {
        // The screen width is copied once from a static field on MainRelativeLayout; later changes
        // to that field are not seen by this view.
        reservedWidth = AppUtils.dpToPxFromContext(context, MAX_WIDTH_DP);
        screenWidth = MainRelativeLayout.screenWidth;
        pictureView = new RecyclingImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pictureView.setId(R.id.iv_picture);
        
        reloadPanel = LayoutInflater.from(context).inflate(R.layout.edit_selling_reload_panel, null);
        // UNSPECIFIED specs give the panel's natural height, taken before any parent constraint
        // exists.
        measureUnbounded(reloadPanel);
        panelHeight = reloadPanel.getMeasuredHeight();
        // Both children share one WRAP_CONTENT params object; their real sizes are set in
        // onLayout.
        panelParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addViewInLayout(pictureView, 0, panelParams);
        addViewInLayout(reloadPanel, 1, panelParams);
    }
    
    private void measureUnbounded(View view) {
        int unboundedSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(unboundedSpec, unboundedSpec);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        //判断是否需要使图片裁剪为正方形
        int heightCandidate = screenWidth - reservedWidth;
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        layoutHeight = heightCandidate > layoutWidth ? layoutWidth : heightCandidate;
        
        setMeasuredDimension(layoutWidth, layoutHeight);
    }
    
    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        int myWidthSpec = MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY);
        int myHeightSpec = MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY);
        pictureView.measure(myWidthSpec, myHeightSpec);
        pictureView.layout(0, 0, layoutWidth, layoutHeight);
        // When the picture is no taller than panelHeight, the panel is neither measured nor placed
        // in this pass.
        if (layoutHeight > panelHeight) {
            myWidthSpec = MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY);
            myHeightSpec = MeasureSpec.makeMeasureSpec(panelHeight, MeasureSpec.EXACTLY);
            reloadPanel.measure(myWidthSpec, myHeightSpec);
            // The panel fills the full width over the bottom panelHeight pixels of the picture.
            reloadPanel.layout(0, layoutHeight - panelHeight, layoutWidth, layoutHeight);
            
        }
    }
}
