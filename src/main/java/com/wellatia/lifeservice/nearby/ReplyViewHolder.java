/*
 * Caches the views of one reply row; it is stored as the row's tag so recycled rows skip the
 * lookups.
 */
package com.wellatia.lifeservice.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ReplyViewHolder {
    public ImageView avatarView;
    public View vipMarkView;
    public TextView nickView;
    public TextView floorAndTimeView;
    public TextView quoteView;
    public TextView contentView;
    public TextView locationView;

    public View replyButton;

}
