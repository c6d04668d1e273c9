/*
 * Maps the plus menu's three choices to a ChatWithoutItemActivity: camera captures a new photo,
 * photo picks an existing image, and place picks a location.
 */
package com.wellatia.chat;

import com.wellatia.widget.ChatPlusListener;

class WithoutItemPlusMenuListener implements ChatPlusListener {
    final ChatWithoutItemActivity activity;

    WithoutItemPlusMenuListener(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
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
