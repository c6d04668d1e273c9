package com.wellatia.invite;

import android.view.View;
import android.widget.AbsListView;

/**
 * Listens for scroll events on the list to determine whether to transfer the
 * search text between the "selected" search box in a sticky header view and
 * the main search box in the list header view
 */
/*package*/class WeiboScrollListener implements AbsListView.OnScrollListener {

  final WeiboFriendsListFragment fragment;

  WeiboScrollListener(WeiboFriendsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
    // Above 0 means the first list header has scrolled out of view, so the sticky header takes
    // over the search text.
    if (firstVisibleItem > 0) {
      // The visibility check makes the text move once per transition, not on every scroll event.
      if (fragment.stickyHeader != null
          && fragment.stickyHeader.getVisibility() != View.VISIBLE) {
        // scrolled past the list headers, show the sticky header
        fragment.stickyHeader.setVisibility(View.VISIBLE);
        fragment.moveSearchToMain();
      }
    } else {
      if (fragment.stickyHeader != null
          && fragment.stickyHeader.getVisibility() != View.GONE) {
        // back at the top of the list, hide the sticky header
        fragment.stickyHeader.setVisibility(View.GONE);
        fragment.moveSearchToSelected();
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // ignore
  }

}
