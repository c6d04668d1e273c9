/*
 * Holder with no logic for a bought-item row. Besides the picture and the texts, it keeps a delete
 * button, left and right action buttons, the HorizontalDrawerFrameLayout and the row's main root.
 */
package com.wellatia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.widget.HorizontalDrawerFrameLayout;

/**
 * Views of one bought-item row, looked up once when the row is made and kept as its tag.
 */
class MyBuyingViewHolder {
	public ImageView image;
	public TextView name;
	public TextView price;
	public TextView status;
	public TextView deleteButton;
	public TextView rightButton;
	public TextView leftButton;
	public HorizontalDrawerFrameLayout drawer;
	public View mainRoot;
}
