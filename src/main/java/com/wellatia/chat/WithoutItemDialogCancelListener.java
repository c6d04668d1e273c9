/*
 * When a dialog is cancelled, takes the ChatWithoutItemActivity's bottom fragment out of recording
 * mode by passing false to setBottomFragmentRecording.
 */
package com.wellatia.chat;

import android.content.DialogInterface;

class WithoutItemDialogCancelListener implements DialogInterface.OnCancelListener {
    final ChatWithoutItemActivity activity;

    WithoutItemDialogCancelListener(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.setBottomFragmentRecording(false);
    }
}
