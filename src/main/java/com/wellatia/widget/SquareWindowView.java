package com.wellatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Draws solid bands above and below a width-tall square so only that square of the content height
 * stays uncovered.
 */
public class SquareWindowView extends View {

	public static final int ITEM_HEIGHT_DP = 55;
	public static final int PADDING_DP = 30;

	/**
	 * 当在首页时，显示成正方形的中被。
	 */

	private int topCoverHeight = 0;

	public static final int MARGIN_DP = 35;

	private static final int COVER_COLOR = 0xff333333;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * 
	 * @see android.view.View#View(Context, AttributeSet)
	 */
	public SquareWindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(COVER_COLOR);
		computeTopCover(context);
	}

	public int getTopCoverHeight() {
		return topCoverHeight;
	}

	private void computeTopCover(Context context) {
		/*
		 * 计算上下遮挡区域的高度，使中间正好显示成正方形。
		 */
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int windowWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		// Square row height = (width - 35dp) / 4. For example, width 1080 at density 3: margin
		// 105, giving 975 / 4 = 243.
		int squareWindowHeight = (int) (metrics.density * MARGIN_DP + 0.5f);
		squareWindowHeight = windowWidth - squareWindowHeight;
		squareWindowHeight /= 4;
		// 每一项
		int itemHeight = (int) (metrics.density * (ITEM_HEIGHT_DP + PADDING_DP) + 0.5f);
		// 头部的高度
		int topViewHeight = // top of view
				squareWindowHeight + itemHeight;
		// The item height is (55 + 30)dp, e.g. 255px at density 3. An unset or too-tall
		// minHeight leaves topCoverHeight at 0, so nothing is drawn.
		if (MainRelativeLayout.minHeight <= 0
				|| MainRelativeLayout.minHeight > screenHeight) {
			return;
		}
		// 获得还差多少像素才能和MainRelativeLayout.minHeight持平
		// 从而达到正好上下显示正方形。
		int extraHeight = MainRelativeLayout.minHeight - topViewHeight;
		// Only the height beyond one width is covered, split equally. For example, minHeight
		// 1800, top view 498 and width 1080 give extra 1302 and a cover of 111.
		if (extraHeight > windowWidth) {
			//上方有多余的设计上下平分，然后显示不可见。
			topCoverHeight = (extraHeight - windowWidth) / 2;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (topCoverHeight > 0) {
			final int width = canvas.getWidth();
			canvas.drawRect(0, 0, width, topCoverHeight, paint);
			// The bottom band starts below the width-tall square and ends at minHeight.
			canvas.drawRect(0, topCoverHeight + width, width,
					MainRelativeLayout.minHeight, paint);
		}
	}
}
