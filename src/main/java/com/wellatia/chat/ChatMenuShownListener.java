/*
 * Marks the view given at construction as selected each time its action fires, so that view keeps
 * a selected look.
 */
package com.wellatia.chat;

import android.view.View;

import com.wellatia.widget.ActionListener;

class ChatMenuShownListener implements ActionListener {
    final ChatActivity activity;
    final View view;

    ChatMenuShownListener(ChatActivity chatActivity, View selView) {
        activity = chatActivity;
        view = selView;
    }

    @Override
    public void onAction() {
        view.setSelected(true);
    }
}
