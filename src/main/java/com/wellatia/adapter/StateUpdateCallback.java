/*
 * Handles the result of a request that moves one NoticeMessage to a given state. While the adapter
 * is active it always calls notifyResult(true, null) first; success sets the state on the message
 * itself and redraws, and a failure shows the returned text as a toast.
 */
package com.wellatia.adapter;

import com.wellatia.data.ResultCallback;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.MsgState;
import com.wellatia.util.AppUtils;

class StateUpdateCallback implements ResultCallback {
    final MessageListAdapter adapter;
    final NoticeMessage message;
    final MsgState state;
    
    StateUpdateCallback(MessageListAdapter adapter,
            NoticeMessage message,
            MsgState state) {
        this.adapter = adapter;
        this.message = message;
        this.state = state;
    }
    
    @Override
    public void onResult(boolean result, String message) {
        if (adapter.active) {
            adapter.notifyResult(true, null);
            if (result) {
                // Only the local message object changes; unlike the other callbacks this one does
                // not call updateState on the adapter.
                this.message.state = state;
                
                adapter.notifyDataSetChanged();
            } else {
                AppUtils.showShortToast(adapter.context, message);
            }
        }
    }
}
