/*
 * Holder with no logic for a selling-item row. Besides the picture and the texts, it keeps a tag
 * text, left, right and delete buttons, an assurance mark, a promptFromDym view, the
 * HorizontalDrawerFrameLayout and the main root.
 */
package com.wellatia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.widget.HorizontalDrawerFrameLayout;

/**
 * Views of one selling-item row, looked up once when the row is made and kept as its tag.
 */
class SellingViewHolder {
	public ImageView picture;
	public TextView name;
	public TextView price;
	public TextView status;
	public TextView leftButton;
	public TextView rightButton;
	public TextView tagText;
	public TextView deleteButton;
	public View assuranceMark;
	public View promptFromDym;
	public HorizontalDrawerFrameLayout drawer;
	public View mainRoot;
}
