/*
 * Marks the view given at construction as selected each time its action fires, so that view keeps
 * a selected look after the menu is shown.
 */
package com.wellatia.chat;

import android.view.View;

import com.wellatia.widget.ActionListener;

class WithoutItemMenuShownListener implements ActionListener {
    final ChatWithoutItemActivity activity;
    final View view;

    WithoutItemMenuShownListener(ChatWithoutItemActivity chatWithoutItemActivity, View selView) {
        activity = chatWithoutItemActivity;
        view = selView;
    }

    @Override
    public void onAction() {
        view.setSelected(true);
    }
}
