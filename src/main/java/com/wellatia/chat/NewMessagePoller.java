/*
 * Reschedules itself every four seconds on the adapter's handler and calls loadNewer only while no
 * request is running and the adapter isn't paused.
 */
package com.wellatia.chat;

import com.wellatia.util.AppUtils;

class NewMessagePoller implements Runnable {

	final ChatListAdapter adapter;

	NewMessagePoller(ChatListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (!adapter.loading && !adapter.paused) {
			adapter.loadNewer();
		}
		adapter.handler.postDelayed(this, 4000L);
		AppUtils.doNothing("ChatListAdapter", "Trying get new every 4 seconds.");
	
	}

}
