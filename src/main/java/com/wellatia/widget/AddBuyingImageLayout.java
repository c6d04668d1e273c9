/*
 * Shows an uploaded picture, cropped to fill, with a panel inflated from a layout stacked on top
 * of it at the same size. The group measures itself with the caller's width and a height that is
 * often equal to that width. In onLayout it measures both children EXACTLY to its own size and
 * places each at its origin. The panel is at index 1, so it is drawn after the picture and stays
 * on top.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatia.R;

/**
 * 在发布求购时，预览上传的求购图片。
 * 
 * <p>
 * 删除按钮和提示面板覆盖在图片之上，都包含在这个类中。
 * </p>
 * 
 */
public class AddBuyingImageLayout extends ViewGroup {

    private ImageView picture;
    private View panel;

    public AddBuyingImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    // 初始化
    private void initViews(Context context) {
        picture = new RecyclingImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setId(R.id.iv_picture);
        picture.setBackgroundColor(getResources().getColor(R.color.bg_light_gray));

        // Inflated without a parent, so the root's own layout attributes are dropped; the panel's
        // size comes only from the params given below and from onLayout.
        panel = LayoutInflater.from(context).inflate(R.layout.add_buying_del_and_prompt_panel, null);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // addViewInLayout skips the layout request that addView makes, which is enough while still
        // in the constructor. Both children share one MATCH_PARENT params object, and index order
        // is draw order.
        addViewInLayout(picture, 0, layoutParams);
        addViewInLayout(panel, 1, layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken as given. Height becomes the width (a square) when the offered height
        // is UNSPECIFIED, or is larger and not EXACTLY. E.g. 300 wide with AT_MOST 500 gives 300x300, while
        // EXACTLY 500 gives 300x500.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 在widthSize和heightSize中选择合适的大小。正方形长度
        int size = heightMode == MeasureSpec.UNSPECIFIED
                || (heightSize > widthSize && heightMode != MeasureSpec.EXACTLY) ? widthSize : heightSize;
        setMeasuredDimension(widthSize, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children take the size decided in onMeasure. The l, t, r, b arguments are in the
        // parent's coordinates, so children are placed from this group's own origin instead.
        int width = getWidth();
        int height = getHeight();
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        picture.measure(widthMeasureSpec, heightMeasureSpec);
        picture.layout(0, 0, width, height);

        panel.measure(widthMeasureSpec, heightMeasureSpec);
        panel.layout(0, 0, width, height);
    }

}
