package com.wellatia.chat;

import com.wellatia.widget.ChatPlusListener;

/**
 * Maps the three plus menu actions to photo capture, image pick and location pick.
 */
class ChatPlusMenuListener implements ChatPlusListener {
    final ChatActivity activity;

    ChatPlusMenuListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onPrimaryAction() {
        activity.capturePhoto();
    }

    @Override
    public void onSecondaryAction() {
        activity.pickImage();
    }

    @Override
    public void onTertiaryAction() {
        activity.pickLocation();
    }
}
