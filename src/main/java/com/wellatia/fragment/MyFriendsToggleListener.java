/*
 * Passes the filter panel's visibility changes to the friends fragment, which shows or hides its
 * search panel to match.
 */
package com.wellatia.fragment;

import com.wellatia.adapter.FilterStateListener;

class MyFriendsToggleListener implements FilterStateListener {

	final MyFriendsListFragment fragment;

	MyFriendsToggleListener(MyFriendsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFilterStateChanged(boolean visible) {
		this.fragment.setSearchPanelVisible(visible);
	}
}
