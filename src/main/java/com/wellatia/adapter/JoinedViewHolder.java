/*
 * Holds the row views that MyJoinedAdapter finds once when it inflates a row and keeps in the
 * row's tag, so rebinding a recycled row reuses them.
 */
package com.wellatia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.widget.HorizontalDrawerFrameLayout;

class JoinedViewHolder
{
	public ImageView picture;
	public TextView name;
	public TextView price;
	public TextView type;
	public TextView status;
	public TextView deleteButton;
	public HorizontalDrawerFrameLayout drawer;
	public View mainRoot;
}
