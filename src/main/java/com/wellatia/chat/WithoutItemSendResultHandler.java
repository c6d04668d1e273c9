/*
 * Forwards each send result unchanged, even a null one, to
 * ChatWithoutItemActivity.handleSendResult, with no checks of its own.
 */
package com.wellatia.chat;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class WithoutItemSendResultHandler implements ResultCallback {
    final ChatWithoutItemActivity activity;

    WithoutItemSendResultHandler(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
    }

    @Override
    public void onResult(ApiResponse result) {
        activity.handleSendResult(result);
    }
}
