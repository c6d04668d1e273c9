/*
 * Callbacks through which AudioPlayer reports stops, progress positions and download failures.
 */
package com.wellatia.player;

public interface PlaybackListener {
    void onPlaybackStopped();

    void onProgress(int currentPosition, int maxPosition);

    void onPlaybackError();
}
