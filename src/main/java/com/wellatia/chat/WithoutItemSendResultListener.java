/*
 * Hands every send result, null included, directly to the ChatWithoutItemActivity's
 * handleSendResult without inspecting it first.
 */
package com.wellatia.chat;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class WithoutItemSendResultListener implements ResultCallback {
    final ChatWithoutItemActivity activity;

    WithoutItemSendResultListener(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
    }

    @Override
    public void onResult(ApiResponse result) {
        activity.handleSendResult(result);
    }
}
