/*
 * Filters the friend list by nickname. performFiltering lowercases the keyword with the default
 * locale, collects the source friends whose nickname contains it, and tells the adapter's filter
 * listener whether the keyword was empty. publishResults then stores the result list in the
 * adapter, sets its filtering flag and notifies the views. A null or empty keyword leaves the
 * result values null and turns filtering off, so the adapter falls back to its full list.
 */
package com.wellatia.adapter;

import android.widget.Filter;

import com.wellatia.data.mode.FriendInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class FriendFilter extends Filter {

    final FriendListAdapter friendAdapter;

    FriendFilter(FriendListAdapter adapter) {
        super();
        this.friendAdapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // Example: keyword "An" becomes "an", which matches the nicknames "anna" and "Dan" but not
        // "Bob"; friends with a null nickname never match.
        if (constraint != null && constraint.length() != 0) {
            List<FriendInfo> filteredFriends = new ArrayList<FriendInfo>();
            String keyword = constraint.toString().toLowerCase(Locale.getDefault());
            // The full source list is read, leaving the shown result and its flag to publishResults
            // on the UI thread.
            FriendInfo friend = null;
            int count = friendAdapter.getSourceCount();
            for (int i = 0; i < count; i++) {
                friend = (FriendInfo) this.friendAdapter.getSourceItem(i);
                if (friend != null && friend.nick != null
                    && friend.nick.toLowerCase(Locale.getDefault()).contains(keyword)) {
                    filteredFriends.add(friend);
                }
            }
            results.values = filteredFriends;
            if (friendAdapter.filterListener != null) {
                friendAdapter.filterListener.onFilterStateChanged(false);
            }
        } else {
            if (friendAdapter.filterListener != null) {
                friendAdapter.filterListener.onFilterStateChanged(true);
            }
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        friendAdapter.filteredItems = (List<FriendInfo>) results.values;
        if (constraint != null && constraint.length() != 0) {
            friendAdapter.filtering = true;
        } else {
            friendAdapter.filtering = false;
        }
        friendAdapter.notifyDataSetChanged();
    }

}
