/*
 * Plays a single remote audio clip: play downloads the file through AudioDownloader on first use,
 * PlayerUrlCallback stores its local path and prepares a MediaPlayer, and later plays reuse that
 * path. While playing, a Timer posts position updates through the Handler to the PlaybackListener.
 * Pausing, stopping or completion cancel the timer and report onPlaybackStopped. A proximity
 * sensor registered from the constructor switches audio between the earpiece and the loudspeaker
 * through SpeakerRouter, and package-private fields are shared with those helper classes.
 */
package com.wellatia.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.wellatia.image.AudioDownloader;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    public final static String audioDownloadFailedMessage = "音频下载失败";
    /**
     * Milliseconds between progress updates.
     */
    final private int updateInterval = 50;
    private String url;
    MediaPlayer mediaPlayer;
    boolean paused = false;
    private Timer positionTimer;
    private PositionTask positionTask;
    /**
     * Local file of the downloaded clip; null until the download callback sets it, and cleared by
     * reset so the next play downloads again.
     */
    String localPath;
    private ProximitySensor proximitySensor;
    /**
     * Records that playback should start once the player is prepared.
     */
    private boolean playRequested = false;
    private boolean prepared = false;
    PlaybackListener playbackListener;
    /**
     * Created on the constructing thread, so progress callbacks run there rather than on the Timer
     * thread.
     */
    Handler handler = new Handler();
    Context context;
    /**
     * Whether audio currently goes to the earpiece; it lets the proximity listener reroute only on
     * a change.
     */
    boolean earpieceActive = false;
    SpeakerRouter speakerRouter;

    public void setUrl(String url) {
        this.url = url;
    }

    public void reset() {
        this.localPath = null;
        this.paused = false;
        this.playRequested = false;
        this.prepared = false;
    }

    public AudioPlayer(Context context) {
        this.context = context;
        this.speakerRouter = new SpeakerRouter(this.context);
        // The proximity sensor is registered as soon as the player exists and stays registered
        // until release.
        startProximityMonitor();
    }

    public AudioPlayer(Context context, String url) {
        this(context);
        this.url = url;
    }

    public void play() {
        try {
            playRequested = true;
            paused = false;
            // A known local file skips the download.
            if (localPath != null) {
                startPlayback();
            } else {
                fetchAudioUrl();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        playRequested = false;
        paused = true;
        pausePlayback();
        stopPositionTimer();
        if (playbackListener != null) {
            playbackListener.onPlaybackStopped();
        }
    }

    public void resume() {
        // Resuming needs a downloaded file; it builds a fresh MediaPlayer and re-registers the
        // sensor if release had stopped it.
        if (localPath != null) {
            prepareMediaPlayer();
            startProximityMonitor();
        }
    }

    public void release() {
        stopPlayer();
        stopProximityMonitor();
    }

    private void startProximityMonitor() {
        if (proximitySensor == null) {
            proximitySensor = new ProximitySensor();
            proximitySensor.startListening(context, new PlayerProximityListener(this));
        }
    }

    private void stopProximityMonitor() {
        if (proximitySensor != null) {
            proximitySensor.stopListening();
            proximitySensor = null;
        }
    }

    private void pausePlayback() {
        if (prepared) {
            mediaPlayer.pause();
            // Rewinding after the pause makes the next start play from the beginning.
            mediaPlayer.seekTo(0);
        }
    }

    public void stopPlayer() {
        playRequested = false;
        // Clearing prepared keeps pausePlayback from touching the released player.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopPositionTimer();
        if (playbackListener != null) {
            playbackListener.onPlaybackStopped();
        }
    }

    private void fetchAudioUrl() {
        AudioDownloader.peekInstance().download(url, new PlayerUrlCallback(this));
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stopPositionTimer();
        if (playbackListener != null) {
            playbackListener.onPlaybackStopped();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        if (playRequested) {
            startPlayback();
        }
    }

    private void startPlayback() {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.start();
            startPositionTimer();
        } else {
            playRequested = true;
            prepareMediaPlayer();
        }
    }

    private void startPositionTimer() {
        // Any running timer is cancelled first so only one posts updates at a time.
        stopPositionTimer();
        positionTimer = new Timer();
        positionTask = new PositionTask(this);
        // The first update comes at once, then one every 50 ms.
        positionTimer.schedule(positionTask, 0, updateInterval);
    }

    private void stopPositionTimer() {
        if (positionTask != null) {
            positionTask.cancel();
            positionTask = null;
        }

        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
    }

    final void prepareMediaPlayer() {
        // The previous player is released before it is replaced, so two never hold resources at
        // once.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            FileInputStream fin = new FileInputStream(localPath);
            mediaPlayer.setDataSource(fin.getFD());
            fin.close();
            // prepare blocks until the file is ready; any failure is only printed, which leaves
            // prepared false.
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }
}
