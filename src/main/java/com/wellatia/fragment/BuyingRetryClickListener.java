/*
 * On click, asks the buying fragment's action listener to notify a change, and does nothing while
 * that listener is null.
 */
package com.wellatia.fragment;

import android.view.View;

class BuyingRetryClickListener implements View.OnClickListener {

	final MybuyingListFragment fragment;

	BuyingRetryClickListener(MybuyingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (this.fragment.actionListener != null) {
			this.fragment.actionListener.notifyChanged();
		}
	}
}
