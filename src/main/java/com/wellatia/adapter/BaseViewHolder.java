package com.wellatia.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Adds button groups, content text and time text shared by the holders below.
 */
class BaseViewHolder extends ViewHolder
{
	public View leftButton;
	public View rightButton;
	public View rightGroup;
	public View leftGroup;
	public TextView contentText;
	public TextView timeText;

	BaseViewHolder(){
	}
}
