/*
 * Holds the views of one reply row so they are looked up once when the row is inflated and reused
 * on each bind. The four picture slots match the four image views in the row layout and the loop
 * bound in bindImages.
 */
package com.wellatia.community.postdetail.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ReplyViewHolder {
    public ImageView avatar;
    public View vipMark;
    public TextView nickText;
    public View ownerMark;
    public TextView floorTime;
    public TextView content;
    public TextView location;
    public TextView quote;
    public View replyButton;
    public View imagesLayout;
    public ImageView[] pictures = new ImageView[4];
}
