/*
 * Routes voice-editor events for the buying editor to the activity. Commit and the time limit both
 * save the current input. Commit also closes the recording tip and chooses the voice or no-voice
 * fragment. Index updates record the length and refresh the tip's counter.
 */
package com.wellatia.activity.edititem;

import com.wellatia.activity.additem.EditorCallback;
import com.wellatia.util.AppUtils;

class EditBuyingVoiceListener implements EditorCallback {
    final EditBuyingItemActivity activity;

    EditBuyingVoiceListener(final EditBuyingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        activity.showPopup();
    }

    @Override
    public void onCommit() {
        // Input is saved before the tip is closed and the fragment is switched, so the chosen
        // fragment sees the latest voiceUri and voiceLength.
        activity.saveCurrentInput();

        // 关闭语音提示窗口
        if (activity.popupTip != null) {
            activity.popupTip.stopTapeAnimation();
            activity.popupTip.dismiss();
        }

        // 切换编辑模式
        if (activity.voiceUri != null && activity.voiceLength >= 2) {
            activity.showVoiceFragment();
        } else {
            activity.showNoVoiceFragment();

            if (activity.voiceUri != null && activity.voiceLength < 2) {
                AppUtils.showShortToast(activity, "录音时间太短~");
            }
        }
    }

    @Override
    public void onTextChanged(String text) {
        if (activity.popupTip != null) {
            activity.popupTip.stopTapeAnimation();
            activity.popupTip.dismiss();
        }

        AppUtils.showShortToast(activity, text);
    }

    @Override
    public void onTimeChanged(long length) {
    }

    @Override
    public void onDismiss() {
        activity.saveCurrentInput();

        // 录音时间到，轻提示
        AppUtils.showLongToast(activity, "已达到最长的录音限制");
    }

    @Override
    public void onSwitchToText() {
        activity.showTextFragment();
    }

    @Override
    public void onIndexSelected(int index) {
        // The selected index is stored as the recording length; index 12 sets the tip text to 12"
        // / 60".
        activity.voiceLength = index;
        if (activity.popupTip != null) {
            activity.popupTip.setRecordLength(index + "\" / 60\"");
        }
    }

}
