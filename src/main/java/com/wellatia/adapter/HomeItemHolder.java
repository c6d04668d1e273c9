/*
 * Plain holder with no logic for a home row. Besides the item's own views, it keeps the
 * recommender panel, an omit button, up and down ZoomAnimImageView buttons, each in its own frame
 * with a text, and a HorizontalDrawerFrameLayout. Every field stays null until the row-building
 * code sets it.
 */
package com.wellatia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.widget.HorizontalDrawerFrameLayout;
import com.wellatia.widget.ZoomAnimImageView;

/**
 * Views of one home item row, looked up once when the row is made and kept as its tag.
 */
class HomeItemHolder {
	public View rootView;
	public ImageView avatarView;
	public ImageView pictureView;
	public View exchangeMark;
	public View recommendButton;
	public View vipMark;
	public TextView fromNickText;
	public TextView ownerNickText;
	public TextView nameText;
	public TextView priceText;
	public TextView voiceLengthText;
	public View recommenderNickPanel;
	public TextView recommenderNickText;
	public View omitButton;
	public View upButtonFrame;
	public View downButtonFrame;
	public ZoomAnimImageView upButton;
	public ZoomAnimImageView downButton;
	public TextView upText;
	public TextView downText;
	public HorizontalDrawerFrameLayout drawer;
}
