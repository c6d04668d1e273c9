/*
 * Plays back an item's existing voice recording in the editor, with buttons to play or stop,
 * delete, and switch to text. The recording comes from the ItemDetail argument and is downloaded
 * only on the first play; VoiceDownloadCallback then stores the local path and prepares a
 * MediaPlayer. A proximity listener runs from onCreate to onDestroy and moves audio between
 * earpiece and speaker. The player is released on each pause and prepared again on resume once a
 * path exists. Delete and switch requests go to the VoiceActionListener.
 */
package com.wellatia.activity.edititem;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.additem.VoiceActionListener;
import com.wellatia.player.ProximitySensor;
import com.wellatia.player.SpeakerRouter;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.image.AudioDownloader;

import java.io.FileInputStream;
import java.io.IOException;

public class LoadVoiceFragment extends Fragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener {
    /**
     * Toast text that VoiceDownloadCallback shows when a download returns no path.
     */
    public static final String DOWNLOAD_FAILED_MSG = "音频下载失败";

    private Context context;
    private ItemDetail itemDetail;
    private VoiceActionListener listener;

    private MediaPlayer player;
    private Button playButton;
    private TextView lengthText;
    private View stopRectangle;

    /**
     * Local file of the downloaded recording; it is null until a download succeeds and is read by
     * onResume and preparePlayer.
     */
    String voicePath;

    // 播放状态
    private boolean prepared = false;
    /**
     * Seconds shown in the length label; 60 is replaced in onCreate by the item's voice length.
     */
    private int recordLength = 60;
    /**
     * Set when the user asks to play; onPrepared starts the sound only while it is still set, and
     * pausing or completion clears it.
     */
    private boolean playPending = false;
    /**
     * Set in onPause and cleared in onResume; VoiceDownloadCallback drops a result that arrives
     * while it is set.
     */
    boolean paused = false;

    // 播放按钮模式
    private boolean recordMode = true;

    /**
     * True from downloadVoice until the download callback runs; startPlayback returns early while
     * it is set.
     */
    boolean downloading = false;

    /**
     * Delete and switch-to-text reach nobody until a listener is set; with null both do nothing.
     */
    public void setRecordListener(VoiceActionListener listener) {
        this.listener = listener;
    }

    public String getVoicePath() {
        return voicePath;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires an ItemDetail under the key ItemDetail in the arguments; without it, onCreate
        // throws on the next line.
        itemDetail = (ItemDetail) getArguments().getSerializable("ItemDetail");
        // 设置录音时长
        recordLength = itemDetail.itemVoiceLength;

        // 获取Context
        context = this.getActivity();

        // 音频路由
        recorder = new SpeakerRouter(context);
        audioHelper = new ProximitySensor();
        // The sensor reaches this fragment through VoiceRecorderCallback, which reads recorder, so
        // recorder is created before listening starts.
        audioHelper.startListening(context, new VoiceRecorderCallback(this));
    }

    @Override
    public void onDestroy() {
        // Ends the proximity listening started in onCreate.
        audioHelper.stopListening();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.add_item_second_voice, null);

        // 设置回放按钮
        playButton = (Button) content.findViewById(R.id.add_item_second_play);
        playButton.setOnClickListener(this);

        // 设置语音长度
        lengthText = (TextView) content.findViewById(R.id.tv_voice_length);
        stopRectangle = content.findViewById(R.id.v_stop_rectangle);

        // 设置控制按钮监听器
        content.findViewById(R.id.add_item_second_delete_voice).setOnClickListener(this);

        content.findViewById(R.id.add_item_second_switch_text).setOnClickListener(this);

        // 刷新播放状态
        showPlaybackState();

        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is prepared again only when a file was already downloaded; otherwise the
        // first play starts the download.
        if (voicePath != null)
            preparePlayer();

        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The player is dropped on each pause, which is why onResume prepares a fresh one.
        releasePlayer();
        paused = true;
    }

    @Override
    public void onClick(View v) {
        // One handler serves all three buttons and dispatches on the view id.
        switch (v.getId()) {
            case R.id.add_item_second_switch_text:
                onSwitchToText();
                break;
            case R.id.add_item_second_play:
                togglePlay();
                break;
            case R.id.add_item_second_delete_voice:
                confirmDelete();
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;

        // 播放录音
        if (playPending) {
            // Playback starts at prepare time only if a play was requested and not cancelled in
            // the meantime.
            startPlayback();
        }

        logDebug("Player ready, duraton: " + recordLength);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion clears the pending play and restores the idle button with its length label.
        playPending = false;

        showPlaybackState();
    }

    private void downloadVoice() {
        // Marked before the request starts, so repeated taps return early in startPlayback instead
        // of downloading twice.
        downloading = true;
        AudioDownloader.peekInstance()
                .download(itemDetail.itemVoiceUrl, new VoiceDownloadCallback(this));
    }

    /**
     * Package-private so VoiceDownloadCallback can call it. On error the player is released and
     * left null, with prepared cleared, so play and pause do nothing.
     */
    final void preparePlayer() {
        // Uses the file descriptor as the source, closes the stream and prepares synchronously;
        // the listeners are attached only after prepare returns.
        player = new MediaPlayer();
        boolean loaded = false;
        try {
            FileInputStream fs = new FileInputStream(voicePath);
            player.setDataSource(fs.getFD());
            // The stream is closed once setDataSource has taken the descriptor.
            fs.close();
            player.prepare();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            loaded = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!loaded) {
            prepared = false;
            player.release();
            player = null;
        }
    }

    private void releasePlayer() {
        // Stops, resets and releases the player, then nulls the field so later null checks see no
        // player.
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    /**
     * The dialog's buttons either only cancel, or cancel and call onDeleteConfirmed; nothing is
     * removed here.
     */
    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除录音？")
                .setNegativeButton("取消", new DeleteCancelListener(this))
                .setPositiveButton("确定", new DeleteConfirmListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void togglePlay() {
        // A true recordMode means idle. A tap then switches the button to its stop look and plays;
        // in the other mode the tap restores the idle look and pauses.
        if (recordMode) {
            showRecordingState();

            startPlayback();
        } else {
            showPlaybackState();

            pausePlayback();
        }
    }

    /**
     * Shows the stop square, hides the length and marks the button as playing.
     */
    private void showRecordingState() {
        recordMode = false;

        playButton.setBackgroundResource(R.drawable.btn_bg_white_big);
        stopRectangle.setVisibility(View.VISIBLE);
        lengthText.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the idle button; recordMode is set to true so the next tap plays.
     */
    private void showPlaybackState() {
        recordMode = true;

        logDebug("Record length,mRecordDuration: " + recordLength);

        playButton.setBackgroundResource(R.drawable.text_btn_round_bg_big_dark);
        // For example, recordLength 15 shows the label 15".
        lengthText.setText(recordLength + "\"");
        stopRectangle.setVisibility(View.INVISIBLE);
        lengthText.setVisibility(View.VISIBLE);
    }

    /**
     * playPending is set first so a later prepare can start the sound. The method returns while a
     * download runs, plays at once when prepared, and downloads only when there is no file path
     * yet.
     */
    private void startPlayback() {
        playPending = true;

        if (downloading)
            return;

        // 检查状态，开始播放
        if (prepared) {
            player.start();
        } else {
            if (voicePath == null) {
                // 播放时没有下载，先下载
                downloadVoice();
                playPending = true;
            }
        }
    }

    /**
     * A pause rewinds to the start, so the next play begins from zero; when nothing is prepared
     * only the pending flag is cleared.
     */
    private void pausePlayback() {
        playPending = false;
        if (prepared) {
            player.pause();
            player.seekTo(0);
        }
    }

    /**
     * Called by DeleteConfirmListener; it hands the deletion to the listener, if one is set.
     */
    final void onDeleteConfirmed() {
        if (listener != null) {
            listener.onDeleteVoice();
        }
    }

    /**
     * Passes the switch-to-text request to the listener, if one is set.
     */
    private void onSwitchToText() {
        if (listener != null) {
            listener.onSwitchToText();
        }
    }

    // Audio routing
    SpeakerRouter recorder;
    private ProximitySensor audioHelper;
    /**
     * Holds the current route, so VoiceRecorderCallback switches only when the proximity state
     * changes.
     */
    boolean sensorActive = false;

    /**
     * Empty, so every debug message passed in is discarded.
     */
    private void logDebug(String msg) {
    }

}
