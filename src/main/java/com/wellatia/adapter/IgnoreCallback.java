package com.wellatia.adapter;

import com.wellatia.data.ResultCallback;

class IgnoreCallback implements ResultCallback {
    final MessageListAdapter adapter;
    final String msgId;
    
    IgnoreCallback(MessageListAdapter adapter, String msgId) {
        this.adapter = adapter;
        this.msgId = msgId;
    }
    
    @Override
    public void onResult(boolean result, String message) {
        // Only a successful result while active marks the message accepted by id. Failures are silent,
        // and no progress call is made.
        if (adapter.active) {
            if (result) {
                adapter.markAcceptedById(msgId);
            }
        }
    }
}
