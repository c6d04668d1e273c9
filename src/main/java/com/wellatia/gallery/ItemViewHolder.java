/*
 * Holds a folder row's thumbnail, name and count views, stored as the row's tag.
 */
package com.wellatia.gallery;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    public ImageView thumb;

    public TextView name;

    public TextView count;
}
