/*
 * Avatar holder plus the row's image or location view.
 */
package com.wellatia.chat;

import android.widget.ImageView;

class ImageViewHolder extends AvatarViewHolder {
	public ImageView image;
}
