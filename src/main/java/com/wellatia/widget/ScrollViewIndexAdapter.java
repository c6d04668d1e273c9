/*
 * Feeds each index from the animator into the select view as its scroll offset.
 */
package com.wellatia.widget;

class ScrollViewIndexAdapter implements IndexChangeListener {
	final ScrollSelectView view;
	ScrollViewIndexAdapter(final ScrollSelectView owner) {
		this.view = owner;
	}
	@Override
	public void onIndexChanged(int index) {
		view.setScrollOffset(index);
	}
}
