/*
 * Switches audio output between the earpiece and the loudspeaker through AudioManager.
 */
package com.wellatia.player;

import android.content.Context;
import android.media.AudioManager;

public class SpeakerRouter {
    private AudioManager audioManager;

    public SpeakerRouter(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void routeToEarpiece() {
        this.audioManager.setSpeakerphoneOn(false);
        this.audioManager.setMode(AudioManager.MODE_IN_CALL);
    }

    public void routeToSpeaker() {
        // Only the speakerphone flag changes; the in-call mode set by routeToEarpiece stays.
        this.audioManager.setSpeakerphoneOn(true);
    }
}
