/*
 * Broadcast receiver that forwards two message-related actions to its MessageListAdapter. A
 * bargain-finish broadcast passes its message id and outcome to applyAccepted; a bind-success
 * broadcast calls onBindSucceed; other actions are ignored.
 */
package com.wellatia.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageStateReceiver extends BroadcastReceiver {
    final MessageListAdapter adapter;
    
    MessageStateReceiver(MessageListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.wellatia.bargain_finish")) {
            String id = intent.getStringExtra("msg_id");
            // A missing succeed extra is read as false, so the outcome is then treated as not
            // accepted.
            boolean accepted = intent.getBooleanExtra("succeed", false);
            adapter.applyAccepted(id, accepted);
        } else if (action.equals("com.wellatia.ACTION_BIND_SUCCEED")) {
            adapter.onBindSucceed();
        }
    }
}
