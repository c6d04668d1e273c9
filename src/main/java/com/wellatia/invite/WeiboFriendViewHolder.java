/*
 * Caches one friend row's name, avatar, checkbox and badge views so the adapter skips repeated
 * findViewById lookups.
 */
package com.wellatia.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class WeiboFriendViewHolder {

  public TextView nameView;
  public ImageView avatarView;
  public ImageView checkBox;
  public View xjyBadge;

}
