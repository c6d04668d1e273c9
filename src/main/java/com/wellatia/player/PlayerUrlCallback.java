/*
 * Receives the downloaded clip's local path and prepares playback unless the user paused
 * meanwhile; a null path shows a toast and reports onPlaybackError.
 */
package com.wellatia.player;

import com.wellatia.image.PathCallback;
import com.wellatia.util.AppUtils;

class PlayerUrlCallback implements PathCallback {
    final AudioPlayer player;

    PlayerUrlCallback(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPath(String path) {
        // The path is kept even when paused, so a later resume can use it.
        player.localPath = path;
        if (!player.paused) {
            if (path != null) {
                player.prepareMediaPlayer();
            } else {
                AppUtils.showShortToast(player.context, AudioPlayer.audioDownloadFailedMessage);
                if (player.playbackListener != null) {
                    player.playbackListener.onPlaybackError();
                }
            }
        }
    }
}
