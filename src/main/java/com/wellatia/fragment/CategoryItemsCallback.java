/*
 * Relays category-list events to the fragment. Search words and categories pass straight through.
 * A count change goes first to the fragment's optional listener, then to the fragment's own count
 * refresh.
 */
package com.wellatia.fragment;

import com.wellatia.adapter.CategoryListener;

class CategoryItemsCallback implements CategoryListener {

	final CategoryItemsListFragment fragment;

	CategoryItemsCallback(CategoryItemsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSearchWord(String word) {
		this.fragment.notifySearchWord(word);
	}

	@Override
	public void onCategory(String category) {
		this.fragment.notifyCategory(category);
	}

	@Override
	public void onCountChanged(int count) {
		if (this.fragment.listener != null) {
			this.fragment.listener.onCountChanged(count);
		}
		this.fragment.refreshCount(count);
	}
}
