/*
 * Caches the views of a two-user row; createItemView sets it as the row view's tag and
 * bindRowItems reads it.
 */
package com.wellatia.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    public View itemBackground;
    public ImageView avatar1;
    public TextView nick1;
    public ImageView avatar2;
    public TextView nick2;
    public View item1;
    public View item2;
}
