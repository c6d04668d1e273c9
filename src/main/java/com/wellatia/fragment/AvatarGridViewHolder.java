/*
 * Holds the views of one three-slot grid row so UserAvatarGridAdapter can rebind a recycled row
 * without looking up its views again.
 */
package com.wellatia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/*
 *头像Grid view holder
 */
class AvatarGridViewHolder {
    public ImageView avatarView1, avatarView2, avatarView3;
    public TextView nickView1, nickView2, nickView3;
    public View firstItem, secondItem, thirdItem;
    
    final UserAvatarGridAdapter adapter;

    AvatarGridViewHolder(UserAvatarGridAdapter avataradapter) {
        super();
        adapter = avataradapter;
    }
}
