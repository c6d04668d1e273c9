/*
 * Receives the trimmed, non-empty text that ReplyDialog submits on send.
 */
package com.wellatia.widget;

public interface ReplyTextListener {
	public void onReplySubmitted(final String text);
}
