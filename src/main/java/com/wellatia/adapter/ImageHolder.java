/*
 * Row holder that adds a single image button to the base fields.
 */
package com.wellatia.adapter;

import android.widget.ImageView;

class ImageHolder extends BaseViewHolder
{
	public ImageView singleButton;

	ImageHolder(){
	}
}
