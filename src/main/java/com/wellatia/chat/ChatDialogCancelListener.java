/*
 * When a dialog is cancelled, takes the ChatActivity's bottom fragment out of recording mode by
 * passing false to setBottomFragmentRecording.
 */
package com.wellatia.chat;

import android.content.DialogInterface;

class ChatDialogCancelListener implements DialogInterface.OnCancelListener {
    final ChatActivity activity;

    ChatDialogCancelListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.setBottomFragmentRecording(false);
    }
}
