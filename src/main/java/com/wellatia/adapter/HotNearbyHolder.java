/*
 * Caches the price, voice-length and image views and the container of both cells in a
 * HotNearbyAdapter row, kept as that row's tag.
 */
package com.wellatia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HotNearbyHolder {

	/** 第一项图片 */
	public ImageView firstImage;
	/** 第一项时长 */
	public TextView firstLength;
	/** 第一项价格 */
	public TextView firstPrice;
	/** 第二项图片 */
	public ImageView secondImage;
	/** 第二项时长 */
	public TextView secondLength;
	/** 第二项价格 */
	public TextView secondPrice;
	/** 第一项 */
	public View firstItem;
	/** 第二项 */
	public View secondItem;
}
