/*
 * Runs a hold-to-record voice input. onCreate prepares an audio file path and an AudioRecorder
 * that reports back to this fragment. A long press on the record button marks recording as active,
 * calls EditorCallback.onReset and posts a runnable 100 ms later. Releasing the button stops the
 * recorder, decides whether the take is cancelled, and calls onCommit. Recorder callbacks are
 * passed on to the EditorCallback, and every notification is skipped when no listener is set.
 */
package com.wellatia.activity.additem;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wellatia.R;
import com.wellatia.util.DiskManager;

import java.io.File;

public class NoVoiceFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, RecordListener {

    AudioRecorder voiceRecorder;

    private String filePath;
    private Context context;
    private final String TAG = "NoVoiceFragment";
    private EditorCallback voiceListener;
    private boolean recording = false;
    /**
     * -1 means no limit; only a positive value reaches the recorder, and only if it is set before
     * onCreate runs.
     */
    private int maxDuration = -1;
    private int touchStartY = 0;
    private boolean cancelRequested = false;
    /**
     * Holds the last value passed to onProgress.
     */
    private int recordedSeconds;
    private Handler handler = new Handler();

    public NoVoiceFragment() {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setVoiceListener(EditorCallback listener) {
        voiceListener = listener;
    }

    public void setMaxDuration(int duration) {
        maxDuration = duration;
    }

    public long getRecordedSeconds() {
        return recordedSeconds;
    }

    public boolean isCancelRequested() {
        return cancelRequested;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        initFilePath();
        // filePath is null if DiskManager could not create a file, and that null is passed to the
        // recorder as it is.
        voiceRecorder = new AudioRecorder(filePath);
        voiceRecorder.setCallback(this);
        if (maxDuration > 0) {
            voiceRecorder.setMaxDuration(maxDuration);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_item_second_voice_no, null);
        Button btnRecord = (Button) view.findViewById(R.id.btn_record);
        btnRecord.setOnLongClickListener(this);
        btnRecord.setOnTouchListener(this);
        view.findViewById(R.id.iv_switch_text).setOnClickListener(this);
        onButtonReady(btnRecord);
        return view;
    }

    /**
     * Empty hook that receives the record button after its listeners are attached.
     */
    protected void onButtonReady(Button button) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.onTouchEvent(event);
        if (view.getId() == R.id.btn_record) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Press position is kept to measure the vertical drag at release. A scrolling
                    // parent may not take the touch while the button is held.
                    touchStartY = (int) event.getY();
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release with no recording in progress does nothing.
                    if (recording) {
                        // A vertical move of more than 150 px while held, or a gesture the system
                        // cancels, marks the recording as cancelled
                        if (event.getAction() == MotionEvent.ACTION_CANCEL
                                || Math.abs((int) event.getY() - touchStartY) > 150) {
                            cancelRequested = true;
                        } else {
                            cancelRequested = false;
                        }
                        // cancelRequested is set before onCommit runs, so the listener can call
                        // isCancelRequested from inside onCommit.
                        voiceRecorder.stop();
                        notifyRecordEnd();
                        recording = false;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.btn_record) {
            // The flag is set before the delayed post, so a release within those 100 ms still
            // takes the stop path.
            recording = true;
            notifyRecordStart();
            startRecordingDelayed();
        }
        return false;
    }

    private void startRecordingDelayed() {
        handler.postDelayed(new EditorRefreshRunnable(this), 100);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_switch_text) {
            notifyTextSwitch();
        }
    }

    private void notifyRecordStart() {
        if (voiceListener != null) {
            voiceListener.onReset();
        }
    }

    private void notifyRecordEnd() {
        if (voiceListener != null) {
            voiceListener.onCommit();
        }
    }

    @Override
    public void onElapsed(long milliseconds) {
        if (voiceListener != null) {
            voiceListener.onTimeChanged(milliseconds);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Kept so getRecordedSeconds can return the latest value after the callback.
        recordedSeconds = progress;
        if (voiceListener != null) {
            voiceListener.onIndexSelected(progress);
        }
    }

    @Override
    public void onMaxReached() {
        if (voiceListener != null) {
            voiceListener.onDismiss();
        }
    }

    @Override
    public void onError(String errorMessage) {
        if (voiceListener != null) {
            voiceListener.onTextChanged(errorMessage);
        }
    }

    private void notifyTextSwitch() {
        if (voiceListener != null) {
            voiceListener.onSwitchToText();
        }
    }

    /**
     * filePath stays null when no file could be created.
     */
    private void initFilePath() {
        File targetFile = DiskManager.createAudioFile(context);
        if (targetFile != null) {
            filePath = targetFile.getAbsolutePath();
        }
    }
}
