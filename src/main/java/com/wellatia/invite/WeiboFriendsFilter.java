/*
 * Filters the adapter's rows by a case-insensitive substring of screenName, lowercased with the
 * default locale, and publishes the result into the adapter. Under the Android Filter contract,
 * performFiltering runs off the UI thread and publishResults runs on it.
 */
package com.wellatia.invite;

import android.widget.Filter;

import com.wellatia.data.FriendEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*package*/class WeiboFriendsFilter extends Filter {

  final WeiboFriendsAdapter adapter;

  WeiboFriendsFilter(WeiboFriendsAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected FilterResults performFiltering(CharSequence constraint) {
    FilterResults results = new FilterResults();

    List matches = new ArrayList();

    // Null or empty input returns the fragment's full list object itself, so the adapter again
    // sees friends appended later. As an example, "li" matches both "Li Lei" and "Ali".
    if (constraint != null && constraint.length() != 0) {
      String search = constraint.toString().toLowerCase(Locale.getDefault());

      for (int i = 0; i < adapter.fragment.friends.size(); i++) {
        FriendEntry friend = (FriendEntry) adapter.fragment.friends.get(i);
        String name = friend.screenName.toLowerCase(Locale.getDefault());
        if (name.contains(search.toString())) {
          matches.add(friend);
        }
      }
      results.values = matches;
    } else {
      results.values = adapter.fragment.friends;
    }

    return results;
  }

  @Override
  protected void publishResults(CharSequence constraint, FilterResults results) {
    adapter.displayedFriends = (List) results.values;
    adapter.notifyDataSetChanged();
  }

}
