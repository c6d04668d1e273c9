/*
 * Watches the friends search box. On each text change it marks the search icon selected while the
 * text is non-empty, then runs a search on the current input.
 */
package com.wellatia.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class MyFriendsSearchWatcher implements TextWatcher {

	final MyFriendsListFragment fragment;

	MyFriendsSearchWatcher(MyFriendsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start,
			int before, int count) {
		if (this.fragment.searchIcon != null) {
			if ((text != null) && (text.length() > 0))
				this.fragment.searchIcon.setSelected(true);
			else {
				this.fragment.searchIcon.setSelected(false);
			}
		}
		// This runs even when the icon is null, so the search still follows every edit.
		this.fragment.searchCurrentInput();
	}
}
