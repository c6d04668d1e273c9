/*
 * Plain view holder with public fields for a zone header. items starts as an empty list sized for
 * three entries, and the other fields start null.
 */
package com.wellatia.community.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class ZoneHeaderHolder {
	public static final int INITIAL_CAPACITY = 3;
	public View headerView;
	public View footerView;
	public List items = new ArrayList(INITIAL_CAPACITY);
	public QuoteHolder zone;
	public TextView countText;
	public TextView title;
	public View loadingView;
	public View emptyView;

}
