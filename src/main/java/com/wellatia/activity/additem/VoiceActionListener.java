/*
 * Actions VoiceFragment reports: a confirmed delete of the recording and a request to switch to
 * text.
 */
package com.wellatia.activity.additem;

public interface VoiceActionListener {
	public void onDeleteVoice();
	public void onSwitchToText();
}
