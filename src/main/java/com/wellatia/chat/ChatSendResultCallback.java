/*
 * Passes every send result, null included, straight to the ChatActivity's handleSendResult without
 * checking it.
 */
package com.wellatia.chat;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class ChatSendResultCallback implements ResultCallback {
    final ChatActivity activity;

    ChatSendResultCallback(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onResult(ApiResponse result) {
        activity.handleSendResult(result);
    }
}
