/*
 * Holds a chat row's avatar image and its VIP mark view.
 */
package com.wellatia.chat;

import android.view.View;
import android.widget.ImageView;

class AvatarViewHolder {
	public ImageView avatar;
	//加"VIP" 标记
	public View vipMark;

}
