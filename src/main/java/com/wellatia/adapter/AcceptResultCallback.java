/*
 * Handles the result of an accept request for one NoticeMessage held by a MessageListAdapter. It
 * does nothing once the adapter is inactive; otherwise it always calls notifyResult(true, null)
 * first, then marks the message accepted or shows the failure text.
 */
package com.wellatia.adapter;

import com.wellatia.data.ResultCallback;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.MsgState;
import com.wellatia.util.AppUtils;

class AcceptResultCallback implements ResultCallback {
    final MessageListAdapter adapter;
    final NoticeMessage message;
    
    AcceptResultCallback(MessageListAdapter adapter, NoticeMessage message) {
        this.adapter = adapter;
        this.message = message;
    }
    
    @Override
    public void onResult(boolean result, String message) {
        if (adapter.active) {
            adapter.notifyResult(true, null);
            if (result) {
                adapter.updateState(this.message, MsgState.eMsgStateAccepted);
            } else {
                // Here message is the String parameter, which shadows the NoticeMessage field; the
                // field is reached only as this.message.
                AppUtils.showShortToast(adapter.context, message);
            }
        }
    }
}
