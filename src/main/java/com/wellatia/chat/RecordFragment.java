/*
 * Voice-recording panel built on NoVoiceFragment with a maximum duration of 60 * 1000. It inflates
 * the record layout and routes the record button's long-click and touch events, plus the
 * switch-to-text and plus buttons, to this fragment's handlers. It adds plus-button toggling that
 * reports the new state to a RecordActionListener. The plus button reference is held only between
 * onCreateView and onDestroyView, so setPlusSelected does nothing outside that span.
 */
package com.wellatia.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wellatia.R;
import com.wellatia.activity.additem.NoVoiceFragment;

public class RecordFragment extends NoVoiceFragment {
    private final int maxDuration2 = 60 * 1000;
    private View plusButton;
    private RecordActionListener recordListener;

    public RecordFragment() {
        setMaxDuration(60 * 1000);
    }

    /**
     * Returns maxDuration2, the same 60 * 1000 value passed to setMaxDuration in the constructor.
     */
    public int startRecordingDelayed() {
        return maxDuration2;
    }

    public void setPlusSelected(boolean selected) {
        if (plusButton != null) {
            plusButton.setSelected(selected);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.chat_record_fragment, null);
        Button recordButton = v.findViewById(R.id.btn_record);
        recordButton.setOnLongClickListener(this);
        recordButton.setOnTouchListener(this);
        v.findViewById(R.id.iv_switch_text).setOnClickListener(this);
        plusButton = v.findViewById(R.id.plus_button);
        plusButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference before super.onDestroyView keeps setPlusSelected from touching a
        // view whose layout is gone.
        plusButton = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the inherited click handling still runs for every view, the
        // plus button included.
        super.onClick(v);
        if (v.getId() == R.id.plus_button) {
            boolean wasSelected = v.isSelected();
            if (recordListener != null) {
                recordListener.onPlusToggled(v, !wasSelected);
            }
            v.setSelected(!wasSelected);
        }
    }

    public void setRecordListener(RecordActionListener listener) {
        recordListener = listener;
        // The same object also becomes the base class's voice listener, so one listener receives
        // both the recording events and the plus toggles.
        setVoiceListener(listener);
    }
}
