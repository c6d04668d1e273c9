/*
 * Caches the views of one phone-list row; PhoneListAdapter keeps it as the row's tag so recycled
 * rows skip findViewById.
 */
package com.wellatia.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PhoneItemViewHolder {
    public ImageView checkView;
    public TextView nameView;
    public TextView phoneView;
    public View inXjyView;
}
