/*
 * Callback contract for chat screen actions: sending, starting, stopping and refreshing.
 */
package com.wellatia.chat;

public interface ChatActionListener {
	void onSend();

	void onStart2();

	void onStop2();

	void onRefresh();
}
