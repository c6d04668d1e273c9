/*
 * On click, refreshes every row of the joined adapter when one exists, then always hides the
 * fragment's refresh view.
 */
package com.wellatia.fragment;

import android.view.View;

class MyJoinedCloseClickListener implements View.OnClickListener {

	final MyJoinedListFragment fragment;

	MyJoinedCloseClickListener(MyJoinedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (this.fragment.joinedAdapter != null) {
			this.fragment.joinedAdapter.refreshAll();
		}
		this.fragment.refreshView.setVisibility(View.GONE);
	}
}
