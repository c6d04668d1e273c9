/*
 * Receives whether voice input has started or stopped; RecordStateListener implements it.
 */
package com.wellatia.activity.additem;

public interface VoiceStateListener {
	void onStateChanged(boolean started);
}
