/*
 * Plain holder with no logic. Every field stays null until the row-building code assigns it, and
 * binding reads these fields instead of searching the row again.
 */
package com.wellatia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one topic item row, looked up once when the row is made and kept as its tag.
 */
class CommonItemViewHolder {
	public ImageView avatar;
	public ImageView itemPicture;
	public View exchangeMark;
	public View recommend;
	public View vipMark;
	public TextView ownerNick;
	public TextView itemName;
	public TextView itemPrice;
	public TextView voiceLength;
}
