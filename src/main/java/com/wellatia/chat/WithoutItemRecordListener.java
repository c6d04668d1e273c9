/*
 * Drives a ChatWithoutItemActivity's voice-recording UI from recorder events. On reset, the effect
 * panel is shown and its animation starts. On commit, the panel is hidden, and the clip is sent
 * only if it was not cancelled and its recorded length is at least 1; otherwise a too-short dialog
 * opens. Recorder text hides the panel and shows as a toast. Switching to text shows the text
 * panel, and the plus button shows or dismisses the attach menu.
 */
package com.wellatia.chat;

import android.view.View;

import com.wellatia.util.AppUtils;
import com.wellatia.widget.VoiceTooShortDialog;

class WithoutItemRecordListener implements RecordActionListener {
    final ChatWithoutItemActivity activity;

    WithoutItemRecordListener(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
    }

    @Override
    public void onReset() {
        activity.recordEffectPanel.setVisibility(View.VISIBLE);
        activity.recordAnimation.start();
    }

    @Override
    public void onCommit() {
        activity.recordEffectPanel.setVisibility(View.GONE);
        // A cancelled recording returns before the length check, so nothing is sent and no dialog
        // appears; the panel has already been hidden.
        if (activity.recordFragment.isCancelRequested()) {
            AppUtils.doNothing("ChatActivity", "User canceled send.");
            return;
        }
        long voiceSize = activity.recordFragment.getRecordedSeconds();
        AppUtils.doNothing("ChatActivity", "Record length: " + voiceSize);
        // Example: a recorded length of 0 fails this test and gets the too-short dialog, while a
        // length of 1 or more is sent.
        if (voiceSize >= 1) {
            activity.sendVoiceRecording();
        } else {
            new VoiceTooShortDialog(activity.getContext()).show();
        }
    }

    @Override
    public void onTextChanged(String text) {
        activity.recordEffectPanel.setVisibility(View.GONE);
        AppUtils.showShortToast(activity.getContext(), text);
    }

    @Override
    public void onSwitchToText() {
        activity.showTextAction();
    }

    @Override
    public void onIndexSelected(int index) {
    }

    @Override
    public void onTimeChanged(long time) {
    }

    /**
     * Stops only the animation; recordEffectPanel stays visible until onCommit or onTextChanged hides
     * it.
     */
    @Override
    public void onDismiss() {
        if (activity.recordAnimation != null) {
            activity.recordAnimation.stop();
        }
        AppUtils.showLongToast(activity.getContext(), "已达到最长的录音限制, 松手发送");
    }

    @Override
    public void onPlusToggled(View view, boolean checked) {
        if (checked) {
            activity.showAttachMenu(view);
        } else {
            activity.dismissMenu();
        }
    }
}
