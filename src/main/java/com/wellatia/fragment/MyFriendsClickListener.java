/*
 * Passes each click, together with the clicked view, to the friends fragment's bind-tag handler.
 */
package com.wellatia.fragment;

import android.view.View;

class MyFriendsClickListener implements View.OnClickListener {

	final MyFriendsListFragment fragment;

	MyFriendsClickListener(MyFriendsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.onBindTagClick(view);
	}
}
