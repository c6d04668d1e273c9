/*
 * Listener for a Tencent QQ UI request started from InviteFriendsHelpActivity; cancel, completion
 * and error each return without any effect.
 */
package com.wellatia.invite;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class InviteQqListener implements IUiListener {

    final InviteFriendsHelpActivity activity;

    InviteQqListener(InviteFriendsHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(UiError e) {
    }
}
