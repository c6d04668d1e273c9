/*
 * Adapts buying-list row actions to the fragment. A refund action records the row position and
 * opens the refund screen for that item. Lock-layout requests go to the fragment, and lock text
 * goes to its loadItemDetail method.
 */
package com.wellatia.fragment;

import android.content.Intent;

import com.wellatia.activity.ApplyRefundActivity;
import com.wellatia.adapter.ItemActionListener;
import com.wellatia.widget.HomeLockTouchFrameLayout;

class BuyingRefundListener implements ItemActionListener {

	final MybuyingListFragment fragment;

	BuyingRefundListener(MybuyingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemAction(int position, String itemId) {
		// The position is saved on the fragment before launch. Request code 10 identifies this
		// result when it returns to the fragment's onActivityResult.
		this.fragment.pendingItemPosition = position;
		Intent intent = new Intent(this.fragment.getActivity(),
				ApplyRefundActivity.class);
		intent.putExtra("item_id", itemId);
		this.fragment.startActivityForResult(intent, 10);
	}

	@Override
	public HomeLockTouchFrameLayout getLockLayout() {
		return this.fragment.getLockLayout();
	}

	@Override
	public void setLockText(String text) {
		this.fragment.loadItemDetail(text);
	}
}
