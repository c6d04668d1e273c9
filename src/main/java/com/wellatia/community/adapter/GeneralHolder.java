/*
 * View holder for general post rows, adding the avatar, VIP mark, nickname and active-time views
 * to the shared post fields.
 */
package com.wellatia.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GeneralHolder extends PostViewHolder {
	
	public ImageView avatarView;
	
	public View vipMark;
	
	public TextView nickText;
	
	public TextView timeText2;
	
	public GeneralHolder() {
	}
}
