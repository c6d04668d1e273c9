/*
 * Runs on the AudioPlayer's handler thread and reports the current position and the task's end
 * position; it does nothing once the player or the listener is gone.
 */
package com.wellatia.player;

class PositionNotifier implements Runnable {
    final PositionTask task;

    PositionNotifier(PositionTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.player.playbackListener != null && task.player.mediaPlayer != null) {
            int currentPosition = task.player.mediaPlayer.getCurrentPosition();
            task.player.playbackListener.onProgress(currentPosition, task.maxPosition);
        }
    }
}
