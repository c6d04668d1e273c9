/*
 * Acts as the lock host for the joined list. It returns the fragment's lock layout and passes any
 * lock text to the fragment's loadItemDetail method.
 */
package com.wellatia.fragment;

import com.wellatia.adapter.HomeLockHost;
import com.wellatia.widget.HomeLockTouchFrameLayout;

class MyJoinedListener implements HomeLockHost {

	final MyJoinedListFragment fragment;

	MyJoinedListener(MyJoinedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void setLockText(String text) {
		this.fragment.loadItemDetail(text);
	}

	@Override
	public HomeLockTouchFrameLayout getLockLayout() {
		return this.fragment.getLockLayout();
	}
}
