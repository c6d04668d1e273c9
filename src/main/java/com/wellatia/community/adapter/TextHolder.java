/*
 * Holds four text views for a row, named only by their order.
 */
package com.wellatia.community.adapter;

import android.widget.TextView;

class TextHolder {
	
	public TextView first;
	
	public TextView second;
	
	public TextView third;
	
	public TextView fourth;
	
	public TextHolder() {
	}
}
