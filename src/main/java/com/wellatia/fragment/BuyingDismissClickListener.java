/*
 * On click, refreshes every row of the fragment's buying adapter when one exists, then hides the
 * fragment's refresh view.
 */
package com.wellatia.fragment;

import android.view.View;

class BuyingDismissClickListener implements View.OnClickListener {

	final MybuyingListFragment fragment;

	BuyingDismissClickListener(MybuyingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (this.fragment.buyingAdapter != null)
			this.fragment.buyingAdapter.refreshAll();
		this.fragment.refreshView.setVisibility(View.GONE);
	}
}
