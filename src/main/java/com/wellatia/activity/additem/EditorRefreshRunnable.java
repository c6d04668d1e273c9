/*
 * Runnable that calls start() on the voiceRecorder field of the given NoVoiceFragment when run.
 */
package com.wellatia.activity.additem;

class EditorRefreshRunnable implements Runnable {

	final NoVoiceFragment fragment;
	
	EditorRefreshRunnable(NoVoiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.voiceRecorder.start();
	}
}
