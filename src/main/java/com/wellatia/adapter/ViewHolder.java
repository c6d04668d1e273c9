/*
 * Base of the row holders, keeping title and subtitle text views with their dividers.
 */
package com.wellatia.adapter;

import android.view.View;
import android.widget.TextView;

class ViewHolder
{
    public TextView subtitleView;
	public View subtitleDivider;
	public TextView titleView;
	public View titleDivider;

    ViewHolder()
    {
    }
}
