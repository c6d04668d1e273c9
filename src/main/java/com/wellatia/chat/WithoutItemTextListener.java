/*
 * Connects TextActionFragment events to a ChatWithoutItemActivity. onOpen shows the record panel,
 * and onClose sends the fragment's current text when it is not null. An IME back press or
 * unchecking the plus button dismisses the menu, while checking it shows the attach menu.
 */
package com.wellatia.chat;

import android.view.View;

class WithoutItemTextListener implements TextActionListener {
    final ChatWithoutItemActivity activity;

    WithoutItemTextListener(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
    }

    @Override
    public void onOpen() {
        activity.showRecordPanel();
    }

    @Override
    public void onClose() {
        String text = activity.textActionFragment.getText();
        if (text != null) {
            activity.sendTextMessage(text);
        }
    }

    @Override
    public void onImeBack() {
        activity.dismissMenu();
    }

    @Override
    public void onViewSelected(View view) {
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
