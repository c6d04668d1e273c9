/*
 * Proximity events for LoadVoiceFragment: near the ear routes audio to the earpiece, away from it
 * routes audio to the speaker.
 */
package com.wellatia.activity.edititem;

import com.wellatia.player.ProximityListener;

class VoiceRecorderCallback implements ProximityListener {
    final LoadVoiceFragment fragment;

    VoiceRecorderCallback(final LoadVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNearEar() {
        // sensorActive makes each switch happen once per change, so repeated events of the same
        // kind do nothing.
        if (!fragment.sensorActive) {
            fragment.sensorActive = true;
            fragment.recorder.routeToEarpiece();
        }
    }

    @Override
    public void onFarFromEar() {
        if (fragment.sensorActive) {
            fragment.sensorActive = false;
            fragment.recorder.routeToSpeaker();
        }
    }
}
