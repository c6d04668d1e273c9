/*
 * Turns the reply request's response into an adapter result. On success it shows a positive result
 * and notifies the ReplyListener; otherwise it shows the server's message, or a fixed
 * network-error text when the response is null.
 */
package com.wellatia.lifeservice.nearby;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class ReplyRequestCallback implements ResultCallback {
	final ReplyListAdapter owner;

	ReplyRequestCallback(ReplyListAdapter replyListAdapter) {
		owner = replyListAdapter;
	}

	@Override
	public void onResult(ApiResponse response) {
		String errorMessage;
		if (response != null && response.isSucceeded()) {
			owner.showResult(true, null);
			if (owner.replyListener != null) {
				owner.replyListener.onReplyPosted();
			}
		} else {
			if (response != null) {
				errorMessage = response.getMessage();
			} else {
				errorMessage = "没有获取到数据，网络好像出问题了？";
			}

			owner.showResult(false, errorMessage);
		}
	}
}
