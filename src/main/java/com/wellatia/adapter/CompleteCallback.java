/*
 * Handles the result of a complete-or-reject request for one NoticeMessage. While the adapter is
 * active it always calls notifyResult(true, null), then on success moves both the attached item
 * and the message to the outcome chosen by the complete flag and redraws; a failure shows the
 * returned text as a toast.
 */
package com.wellatia.adapter;

import com.wellatia.data.ResultCallback;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.ItemState;
import com.wellatia.data.mode.MsgState;
import com.wellatia.util.AppUtils;

class CompleteCallback implements ResultCallback {
    final MessageListAdapter adapter;
    /**
     * True records completion (item complete, message accepted); false records rejection (item and
     * message rejected).
     */
    final boolean complete;
    final NoticeMessage message;
    
    CompleteCallback(MessageListAdapter adapter, boolean complete,
            NoticeMessage message) {
        this.adapter = adapter;
        this.complete = complete;
        this.message = message;
    }
    
    @Override
    public void onResult(boolean result, String message) {
        if (adapter.active) {
            adapter.notifyResult(true, null);
            if (result) {
                if (complete) {
                    this.message.item.itemState = ItemState.eItemStateComplete;
                    adapter.updateState(this.message, MsgState.eMsgStateAccepted);
                    this.message.state = MsgState.eMsgStateAccepted;
                } else {
                    this.message.item.itemState = ItemState.eItemStateRejcted;
                    this.message.state = MsgState.eMsgStateRejected;
                    adapter.updateState(this.message, MsgState.eMsgStateRejected);
                }
                // Redraws the list because the item and message fields above changed in place.
                adapter.notifyDataSetChanged();
            } else {
                AppUtils.showShortToast(adapter.context, message);
            }
        }
    }
}
