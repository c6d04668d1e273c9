/*
 * Holds the name, phone and distance views of one service row.
 */
package com.wellatia.lifeservice.nearby;

import android.widget.TextView;

final class ServiceViewHolder {
    public TextView nameView;
    public TextView phoneView;
    public TextView distanceView;
}
