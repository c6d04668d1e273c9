/*
 * Passes every send result, null included, straight to the ChatWithoutItemActivity's
 * handleSendResult without checking it.
 */
package com.wellatia.chat;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class WithoutItemSendResultCallback implements ResultCallback {
    final ChatWithoutItemActivity activity;

    WithoutItemSendResultCallback(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
    }

    @Override
    public void onResult(ApiResponse result) {
        activity.handleSendResult(result);
    }
}
