/*
 * Handles the loadLatest response and ignores it once the adapter has been released. Otherwise it
 * clears loading and, on success, adopts the server's chat id as filterKey, updates moreAvailable
 * and replaces the adapter's items with the returned page.
 */
package com.wellatia.chat;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ChatMsgListResult;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class ChatListRefreshCallback implements ResultCallback {
	
	final ChatListAdapter adapter;

	ChatListRefreshCallback(ChatListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onResult(ApiResponse response) {
		if(adapter.destroyed){
			return ;
		}
		adapter.loading = false;
		if (adapter.listener != null) {
			adapter.listener.onStart2();
		}
		if (response != null) {
			if (response.isSucceeded()) {
				ChatMsgListResult cmlr = (ChatMsgListResult) response;
				// Later loadNewer calls send this id as the chat id.
				adapter.filterKey = cmlr.getChatId();
				adapter.moreAvailable = cmlr.isPrevented();
				if (adapter.listener != null) {
					adapter.listener.onRefresh();
				}
				if (cmlr.getItems() != null) {
					// Clearing before addAll makes the page replace the list rather than extend
					// it.
					adapter.items.clear();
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
