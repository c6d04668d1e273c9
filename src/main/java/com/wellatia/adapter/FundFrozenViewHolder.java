/*
 * Holder with no logic. Its fields stay null until createViewHolder assigns them.
 */
package com.wellatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views found once in createViewHolder and reused when the view is recycled.
 */
class FundFrozenViewHolder {
    public ImageView picture;
    public TextView name;
    public TextView amount;
    public TextView releaseDate;
    public TextView status;
}
