/*
 * Toggles RenrenFriendsListFragment's sticky header by scroll position. Past the first row the
 * header is shown and moveSearchToMain is called; back at the top it is hidden and
 * moveSearchToSelected is called.
 */
package com.wellatia.invite;

import android.view.View;
import android.widget.AbsListView;

class RenrenListScrollListener implements AbsListView.OnScrollListener {

    final RenrenFriendsListFragment fragment;

    RenrenListScrollListener(RenrenFriendsListFragment cls) {
        fragment = cls;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > 0) {
            // Acting only when visibility actually changes limits each move call to one per
            // transition instead of one per scroll callback.
            if (fragment.stickyHeader.getVisibility() != View.VISIBLE) {
                fragment.stickyHeader.setVisibility(View.VISIBLE);
                fragment.moveSearchToMain();
            }
        } else {
            if (fragment.stickyHeader.getVisibility() != View.GONE) {
                fragment.stickyHeader.setVisibility(View.GONE);
                fragment.moveSearchToSelected();
            }
        }
    }
}
