/*
 * Row holder that adds a left and a right image button to the base fields.
 */
package com.wellatia.adapter;

import android.widget.ImageView;

class DualImageHolder extends BaseViewHolder
{
	public ImageView leftGroupButton;
	public ImageView rightGroupButton;

	DualImageHolder(){
	}
}
