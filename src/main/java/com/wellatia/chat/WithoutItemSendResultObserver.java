/*
 * Relays each send result as it is, a null one included, to handleSendResult on the
 * ChatWithoutItemActivity, adding no checks.
 */
package com.wellatia.chat;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class WithoutItemSendResultObserver implements ResultCallback {
    final ChatWithoutItemActivity activity;

    WithoutItemSendResultObserver(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
    }

    @Override
    public void onResult(ApiResponse result) {
        activity.handleSendResult(result);
    }
}
