/*
 * Holds one grid cell's child views, so getView avoids repeated findViewById lookups.
 */
package com.wellatia.activity.itemdetail;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatia.widget.RecyclingImageViewCDB;

class ReferenceViewHolder {

    public RecyclingImageViewCDB avatar;// 头像
    public ImageView vipMark;// VIP标记
    /**
     * Cell root, made invisible for placeholders.
     */
    public LinearLayout container;
}
