/*
 * Handles a loadNewer response. It clears loading and, on success, updates moreAvailable, notifies
 * the listener, appends the returned messages to the end of the adapter's items and refreshes the
 * list. A failed response only logs its message.
 */
package com.wellatia.chat;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ChatMsgListResult;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class ChatListLoadMoreCallback implements ResultCallback {
	
	final ChatListAdapter adapter;

	ChatListLoadMoreCallback(ChatListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onResult(ApiResponse response) {
		// Cleared first, even for null or failed responses, so the next poll can try again.
		adapter.loading = false;
		if (response != null) {
			if (response.isSucceeded()) {
				ChatMsgListResult cmlr = (ChatMsgListResult) response;
				adapter.moreAvailable = cmlr.isPrevented();
				if (adapter.listener != null) {
					adapter.listener.onRefresh();
				}
				if (cmlr.getItems() != null) {
					adapter.items.addAll(cmlr.getItems());
					if (adapter.listener != null) {
						adapter.listener.onStop2();
					}
					adapter.notifyDataSetChanged();
				}
			} else {
				AppUtils.doNothing("ChatListAdapter", response.getMessage());
			}
		}
	}
}
