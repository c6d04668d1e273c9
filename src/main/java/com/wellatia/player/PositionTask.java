/*
 * Timer task that hands each tick to the player's handler.
 */
package com.wellatia.player;

import java.util.TimerTask;

class PositionTask extends TimerTask {
    final AudioPlayer player;
    int maxPosition = 0;

    public PositionTask(AudioPlayer player) {
        this.player = player;
        // Needs a non-null mediaPlayer; a 3000 ms clip gives 2850.
        this.maxPosition = this.player.mediaPlayer.getDuration() - 150;
    }

    @Override
    public void run() {
        this.player.handler.post(new PositionNotifier(this));
    }
}
