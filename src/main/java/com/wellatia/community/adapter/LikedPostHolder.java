/*
 * View holder for liked-post rows, adding the avatar, VIP mark, nickname and edit-time views to
 * the shared post fields.
 */
package com.wellatia.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LikedPostHolder extends PostViewHolder {
	
	public ImageView avatarView;
	
	public View vipMark;
	
	public TextView nickText;
	
	public TextView timeText3;
	
	LikedPostHolder() {
	}
}
