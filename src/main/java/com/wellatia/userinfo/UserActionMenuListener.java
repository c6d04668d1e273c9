/*
 * Maps a tap in the two-item block menu: index 0 opens the block confirmation, index 1 starts a
 * report, and other indexes do nothing.
 */
package com.wellatia.userinfo;

import com.wellatia.dialog.ItemSelectListener;

/**
 * Handles the items of the block menu.
 */
class UserActionMenuListener implements ItemSelectListener {
    final UserActionMenu panel;

    UserActionMenuListener(UserActionMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(int index) {
        switch (index) {
        case 0:
            panel.showBlockConfirm();
            break;
        case 1:
            panel.reportUser();
            break;
        }
    }
}
