package com.wellatia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Item界面缓存
 */
class SingleItemHolder {

	/** 第一项 */
	public View firstItem;
	/** 第一项图片 */
	public ImageView firstImage;
	/** 第一项时长 */
	public TextView firstLength;
	/** 第一项名称 */
	public TextView firstName;
	/** 第一项价格 */
	public TextView firstPrice;
	/** 第一项所在城市 */
	public TextView firstLocation;
	/** 第二项 */
	public View secondItem;
}
