/*
 * Backs the friends ListView with FriendInfo rows and filters them by name. displayedFriends
 * starts out as the fragment's own friends list, so friends the fragment appends appear on the
 * next notifyDataSetChanged. RenrenFriendsFilter then replaces it with a list of matches, or with
 * the full list again. Positions index displayedFriends, and selection is stored on the FriendInfo
 * objects themselves, so a checked friend stays checked through filtering and view recycling.
 */
package com.wellatia.invite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.FriendInfo;
import com.wellatia.image.ImageLoader;

import java.util.List;

/*package*/class RenrenFriendsAdapter extends BaseAdapter implements
    Filterable {

  final RenrenFriendsListFragment fragment;

  /**
   * Rows currently shown: either the fragment's friends list itself or a filtered subset of it.
   * Every position-based method here indexes this list.
   */
  List displayedFriends;

  RenrenFriendsAdapter(RenrenFriendsListFragment fragment) {
    this.displayedFriends = fragment.friends;
    this.fragment = fragment;
  }

  public void setSelected(int position, boolean selected) {
    FriendInfo friend = (FriendInfo) displayedFriends.get(position);
    friend.selected = selected;
  }

  public boolean isSelected(int position) {
    FriendInfo friend = (FriendInfo) displayedFriends.get(position);
    return friend.selected;
  }

  /**
   * Returns the hidden flag, which getView and onItemClick treat as already in xjy: the row shows
   * the badge instead of a checkbox, and clicks on it are ignored.
   */
  public boolean isInXjy(int position) {
    FriendInfo friend = (FriendInfo) displayedFriends.get(position);
    return friend.hidden;
  }

  @Override
  public int getCount() {
    return displayedFriends != null ? displayedFriends.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RenrenFriendViewHolder holder = null;

    if (convertView == null) {
      // inflate view and populate holder
      convertView = fragment.inflater.inflate(R.layout.list_item_friends, null);

      holder = new RenrenFriendViewHolder();
      holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
      holder.avatarView = (ImageView) convertView
          .findViewById(R.id.iv_profile);
      holder.checkBox = (ImageView) convertView.findViewById(R.id.iv_checkbox);
      holder.xjyBadge = convertView.findViewById(R.id.tv_in_xjy);

      convertView.setTag(holder);
    } else {
      holder = (RenrenFriendViewHolder) convertView.getTag();
    }

    // Set on every call because a recycled row can show a new position. onItemClick reads this tag
    // rather than the ListView position, which also counts the two header views; for example, the
    // first friend is ListView position 2 but tag 0.
    convertView.setTag(R.id.tag_key_position, position);

    // populate view
    FriendInfo friend = (FriendInfo) displayedFriends.get(position);

    ImageLoader imageLoader = ImageLoader.getDefaultInstance();
    if (imageLoader != null) {
      imageLoader.display(holder.avatarView, friend.avatarUrl);
    }

    holder.nameView.setText(friend.name);

    if (friend.hidden) {
      // friend is already in user's xjy, hide selection
      holder.checkBox.setVisibility(View.GONE);
      holder.xjyBadge.setVisibility(View.VISIBLE);
    } else {
      holder.checkBox.setVisibility(View.VISIBLE);
      holder.xjyBadge.setVisibility(View.GONE);

      // Reapplied on each bind so a recycled row does not keep the previous friend's checked
      // state.
      holder.checkBox.setSelected(friend.selected);
    }

    return convertView;
  }

  /**
   * Returns a new filter object on each call; that filter writes its result back into
   * displayedFriends.
   */
  @Override
  public Filter getFilter() {
    return new RenrenFriendsFilter(this);
  }

}
