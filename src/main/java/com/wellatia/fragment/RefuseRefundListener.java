/*
 * Handles notice-message actions. Finishing an item stores the message on the fragment and opens
 * the refuse-refund screen under request code 1. onDone finishes the host activity when there is
 * one.
 */
package com.wellatia.fragment;

import android.app.Activity;
import android.content.Intent;

import com.wellatia.activity.RefuseRefundActivity;
import com.wellatia.adapter.ItemCallback;
import com.wellatia.data.mode.NoticeMessage;

class RefuseRefundListener implements ItemCallback {

	final MsgExpListFragment fragment;

	RefuseRefundListener(MsgExpListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemDone(NoticeMessage message) {
		this.fragment.chatMessage = message;
		Intent intent = new Intent(this.fragment.getActivity(),
				RefuseRefundActivity.class);
		// message.item must be non-null here; a message without an item throws
		// NullPointerException.
		intent.putExtra("item_id", message.item.itemId);
		this.fragment.startActivityForResult(intent, 1);
	}

	@Override
	public void onDone() {
		Activity activity = this.fragment.getActivity();
		if (activity != null)
			activity.finish();
	}
}
