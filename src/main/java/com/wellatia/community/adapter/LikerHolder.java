/*
 * Caches the avatar, VIP mark, nickname and time views of one row in the likers list.
 */
package com.wellatia.community.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LikerHolder {
	
	public ImageView avatarView;
	
	public ImageView vipMark;
	
	public TextView nickText;
	
	public TextView timeText;
	
	public LikerHolder() {
	}
}
