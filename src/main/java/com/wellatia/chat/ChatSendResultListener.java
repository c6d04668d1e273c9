/*
 * Forwards each send result unchanged, even a null one, to the ChatActivity's handleSendResult.
 */
package com.wellatia.chat;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class ChatSendResultListener implements ResultCallback {
    final ChatActivity activity;

    ChatSendResultListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onResult(ApiResponse result) {
        activity.handleSendResult(result);
    }
}
