/*
 * View holder for one zone row, filled by ZoneListAdapter.createView.
 */
package com.wellatia.community.adapter;

import android.widget.TextView;

class ZoneItemHolder {
	public TextView icon;
	public TextView name;
	public TextView newPostTitle;
	public TextView distance;

}
