/*
 * Adds to the title and subtitle holder the view references a message row keeps: child buttons,
 * marks, content and date.
 */
package com.wellatia.adapter;

import android.view.View;
import android.widget.TextView;

class BaseViewHolder extends ViewHolder
{
	public TextView leftChildButton;
	public TextView rightChildButton;
	public View divider;
	public View childContainer;
	public View newMark;
	public TextView contentView;
	public TextView dateView;

	BaseViewHolder(){
	}
}
