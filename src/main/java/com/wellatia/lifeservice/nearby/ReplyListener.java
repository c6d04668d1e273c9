/*
 * Told by the reply adapter when a posted reply succeeded.
 */
package com.wellatia.lifeservice.nearby;

public interface ReplyListener {
	void onReplyPosted();
}
