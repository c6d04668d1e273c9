/*
 * Adds the second cell's image, length, name, price and city views to SingleItemHolder for full
 * TypedTwoColumnAdapter rows.
 */
package com.wellatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PairItemHolder extends SingleItemHolder {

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
}
