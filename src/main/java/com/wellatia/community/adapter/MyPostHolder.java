/*
 * Holder for own-post rows, adding only the edit-time text view.
 */
package com.wellatia.community.adapter;

import android.widget.TextView;

class MyPostHolder extends PostViewHolder {
	
	public TextView editTimeText;
	
	public MyPostHolder() {
	}
}
