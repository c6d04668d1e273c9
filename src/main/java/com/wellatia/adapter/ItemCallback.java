package com.wellatia.adapter;

import com.wellatia.data.mode.ChatMessage2;

/**
 * Callback with a per-message notification and a separate parameterless completion notification.
 */
public interface ItemCallback
{
	public void onItemDone(ChatMessage2 chatMessage);
	public void onDone();
}
