/*
 * Voice state listener that enables AddItemSecondActivity's confirm control exactly when the
 * reported state is started.
 */
package com.wellatia.activity.additem;

class RecordStateListener implements VoiceStateListener {

	final AddItemSecondActivity activity;
	
	RecordStateListener(AddItemSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(final boolean started) {
		activity.setConfirmEnabled(started);
	}

}
