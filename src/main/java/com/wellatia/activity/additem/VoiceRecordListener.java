/*
 * Proximity listener for VoiceFragment that routes audio to the earpiece when the phone is near
 * the ear and back to the speaker when it moves away. voiceActive makes each switch happen once
 * per transition and ignores repeated events.
 */
package com.wellatia.activity.additem;

import com.wellatia.player.ProximityListener;

class VoiceRecordListener implements ProximityListener {

	final VoiceFragment fragment;
	
	VoiceRecordListener(VoiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onNearEar() {
		if (!fragment.voiceActive) {
			fragment.voiceActive = true;
			fragment.speakerRouter.routeToEarpiece();
		}
	}
	
	@Override
	public void onFarFromEar() {
		if (fragment.voiceActive) {
			fragment.voiceActive = false;
			fragment.speakerRouter.routeToSpeaker();
		}
	}
}
