/*
 * Callback that reports completion for one notice message, plus a final completion signal.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.NoticeMessage;

public interface ItemCallback
{
	public void onItemDone(NoticeMessage chatMessage);
	public void onDone();
}
