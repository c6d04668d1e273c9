/*
 * Routes an AudioPlayer's sound to the earpiece when the sensor reports near and back to the
 * speaker when far; earpieceActive makes repeated readings change nothing.
 */
package com.wellatia.player;

class PlayerProximityListener implements ProximityListener {
    final AudioPlayer player;

    PlayerProximityListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onNearEar() {
        if (!player.earpieceActive) {
            player.earpieceActive = true;
            player.speakerRouter.routeToEarpiece();
        }
    }

    @Override
    public void onFarFromEar() {
        if (player.earpieceActive) {
            player.earpieceActive = false;
            player.speakerRouter.routeToSpeaker();
        }
    }
}
