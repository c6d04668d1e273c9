/*
 * Maps the plus menu's three choices to a ChatActivity: camera captures a new photo, photo picks
 * an existing image, and place picks a location.
 */
package com.wellatia.chat;

import com.wellatia.widget.ChatPlusListener;

class ChatPlusMenuListener implements ChatPlusListener {
    final ChatActivity activity;

    ChatPlusMenuListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onCamera() {
        activity.capturePhoto();
    }

    @Override
    public void onPhoto() {
        activity.pickImage();
    }

    @Override
    public void onPlace() {
        activity.pickLocation();
    }
}
