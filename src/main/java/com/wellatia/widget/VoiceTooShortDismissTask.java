/*
 * Posted task that dismisses its voice-too-short dialog when it runs.
 */
package com.wellatia.widget;

class VoiceTooShortDismissTask implements Runnable {
	final VoiceTooShortDialog owner;
	
	VoiceTooShortDismissTask(final VoiceTooShortDialog owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.dismiss();
	}
}
