/*
 * Re-filters the friend list as the user types in the main search box, skipping the single change
 * marked by skipSearchWatch.
 */
package com.wellatia.invite;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

/**
 * Handles text change events of the list search box
 */
/*package*/class WeiboSearchWatcher implements TextWatcher {

  final WeiboFriendsListFragment fragment;

  WeiboSearchWatcher(WeiboFriendsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (fragment.skipSearchWatch) {
      fragment.skipSearchWatch = false;
    } else {
      // Empty text re-filters to the full list and nonblank text filters by screen name.
      // Whitespace-only text such as "  " is ignored, leaving the last result on screen.
      if (s == null || s.length() <= 0 || s.toString().trim().length() != 0) {
        WeiboFriendsAdapter adapter = fragment.adapter;
        Filter filter = adapter.getFilter();
        filter.filter(s);
      }
    }
  }

}
