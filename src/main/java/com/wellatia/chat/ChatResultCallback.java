/*
 * Passes every send response, including null or failed ones, straight to
 * ChatActivity.handleSendResult.
 */
package com.wellatia.chat;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class ChatResultCallback implements ResultCallback {
	final ChatActivity activity;

	ChatResultCallback(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResponse response) {
		activity.handleSendResult(response);
	}

}
