/*
 * Passes every send result, null included, straight to ChatActivity.handleSendResult without
 * inspecting it first.
 */
package com.wellatia.chat;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class ChatSendResultHandler implements ResultCallback {
    final ChatActivity activity;

    ChatSendResultHandler(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onResult(ApiResponse result) {
        activity.handleSendResult(result);
    }
}
