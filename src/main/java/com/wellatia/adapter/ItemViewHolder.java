/*
 * Caches the views of one two-column row for TwoColumnAdapter to bind: per cell a container,
 * image, voice length, name, price and city.
 */
package com.wellatia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 双列显示的Item界面缓存
 */
public class ItemViewHolder {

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
	/** 第二项图片 */
	public ImageView secondImage;
	/** 第二项时长 */
	public TextView secondLength;
	/** 第二项名称 */
	public TextView secondName;
	/** 第二项价格 */
	public TextView secondPrice;
	/** 第二项所在城市 */
	public TextView secondLocation;

	/**
	 * Protected, so only this package and subclasses create holders.
	 */
	protected ItemViewHolder() {
	}
}
