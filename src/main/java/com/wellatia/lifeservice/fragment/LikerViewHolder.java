/*
 * Holds the views of one liker avatar slot: its container, its avatar image and its VIP badge.
 */
package com.wellatia.lifeservice.fragment;

import android.view.View;
import android.widget.ImageView;

class LikerViewHolder {
	public View container;

	public ImageView avatar;

	public View vipBadge;

	private LikerViewHolder() {
	}
}
