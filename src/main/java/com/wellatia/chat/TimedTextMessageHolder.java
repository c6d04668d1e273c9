/*
 * Plain public fields, filled and read by the code that binds the row; nothing is computed here.
 */
package com.wellatia.chat;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for a voice message: the sound icon and the length text beside the avatar fields.
 */
class TimedTextMessageHolder extends AvatarViewHolder {
	public ImageView soundIcon;
	public TextView contentText;
}
