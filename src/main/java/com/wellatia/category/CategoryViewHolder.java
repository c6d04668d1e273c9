/*
 * Views of one list row; fields ending in 1 belong to the left category and those ending in 2 to
 * the right.
 */
package com.wellatia.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
	public View container1;
	public ImageView icon1;
	public TextView name1;
	public TextView tags1;
	public View container2;
	public ImageView icon2;
	public TextView name2;
	public TextView tags2;
}
