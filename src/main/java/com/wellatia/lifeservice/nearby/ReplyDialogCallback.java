/*
 * Links the reply dialog to the adapter: the typed text goes to sendReply together with the
 * comment id stored at construction.
 */
package com.wellatia.lifeservice.nearby;

import com.wellatia.widget.ReplyTextListener;

class ReplyDialogCallback implements ReplyTextListener {
	final ReplyListAdapter owner;
	final String replyContent;

	ReplyDialogCallback(ReplyListAdapter adapter, String commentId) {
		this.owner = adapter;
		this.replyContent = commentId;
	}

	@Override
	public void onReplySubmitted(String content) {
		owner.sendReply(content, replyContent);
	}
}
