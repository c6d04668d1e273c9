/*
 * View references for the two-item extra row: fields ending in 1 fill the left item, fields ending
 * in 2 fill the right one, whose container can be hidden.
 */
package com.wellatia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class OtherItemViewHolder {

    public ImageView picture1;
    public TextView recordLength1;
    public TextView itemName1;
    public TextView itemLocation1;
    public TextView itemPrice1;

    public View item2Container;
    public ImageView picture2;
    public TextView recordLength2;
    public TextView itemName2;
    public TextView itemLocation2;
    public TextView itemPrice2;

}
