/*
 * A RelativeLayout whose height follows its width. The width minus 10dp padding on each side is
 * scaled by the 31:58 design ratio, then 75dp is added. The result is handed to RelativeLayout as
 * an EXACTLY height spec, so the incoming height spec is ignored.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatia.util.AppUtils;

public class FriendItemRelativeLayout extends RelativeLayout {

	public static final int DESIGN_WIDTH = 58;
	public static final int DESIGN_HEIGHT = 31;

	private final int baseHeightDp = 75;
	private final int paddingDp = 10;

	private int baseHeightPx = 0;
	private int paddingPx = 0;

	public FriendItemRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initDimensions();
	}

	public FriendItemRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		initDimensions();
	}

	public FriendItemRelativeLayout(Context context) {
		super(context);

		initDimensions();
	}

	private void initDimensions() {
		baseHeightPx = AppUtils.dpToPx(this, baseHeightDp);
		paddingPx = AppUtils.dpToPx(this, paddingDp);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// 高度按设计宽高比加上固定高度计算
		int widthSpene = MeasureSpec.makeMeasureSpec((widthSize - paddingPx * 2) * DESIGN_HEIGHT / DESIGN_WIDTH + baseHeightPx,
		        MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, widthSpene);
	}

}
