/*
 * Forwards input-bar events to ChatActivity: opening shows the record panel, closing sends any
 * non-null text, the plus toggle opens the attach menu or hides the panel, and IME back hides it.
 */
package com.wellatia.chat;

import android.view.View;

class ChatInputCallback implements TextActionListener {
	final ChatActivity activity;

	ChatInputCallback(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onOpen() {
		activity.showRecordPanel();
	}

	@Override
	public void onClose() {
		String text = activity.textActionFragment.getText();
		if (text != null) {
			activity.sendTextMessage(text);
		}
	}

	@Override
	public void onPlusToggled(View v, boolean on) {
		if (on) {
			activity.showAttachMenu(v);
		} else {
			activity.hideInputPanel();
		}
	}

	@Override
	public void onImeBack() {
		activity.hideInputPanel();
	}

	@Override
	public void onViewSelected(View view) {
		
	}

}
