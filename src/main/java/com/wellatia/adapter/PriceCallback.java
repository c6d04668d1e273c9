/*
 * Handles the server response to accepting or rejecting a price offer in a NoticeMessage. While
 * the adapter is active it always calls notifyResult(true, null) first; a null response shows a
 * no-data toast, and a failed response shows the server's message. A successful response sets the
 * message's type and state to the accepted or rejected price outcome, tells the adapter through
 * updateState and redraws the list.
 */
package com.wellatia.adapter;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.MsgState;
import com.wellatia.data.mode.MsgType;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class PriceCallback implements ResultCallback {
        
        /**
         * Whether the request accepted the offer; it picks both the new message type and the
         * state.
         */
        final boolean accepted;
        final NoticeMessage message;
        final MessageListAdapter adapter;
        
        PriceCallback(MessageListAdapter adapter, boolean accepted,
                NoticeMessage message) {
            this.adapter = adapter;
            this.accepted = accepted;
            this.message = message;
        }
        
        @Override
        public void onResult(ApiResponse response) {
            if (adapter.active) {
                adapter.notifyResult(true, null);
                // A null response is handled apart from a failed one, with a generic no-data toast
                // instead of a server message.
                if (response != null) {
                    if (response.isSucceeded()) {
                        if (accepted) {
                            message.type = MsgType.eMsgPriceAccepted;
                            message.state = MsgState.eMsgStateAccepted;
                            adapter.updateState(message, MsgState.eMsgStateAccepted);
                        } else {
                            adapter.updateState(message, MsgState.eMsgStateRejected);
                            message.type = MsgType.eMsgPriceRejected;
                            message.state = MsgState.eMsgStateRejected;
                        }
                        
                        adapter.notifyDataSetChanged();
                    } else {
                        AppUtils.showShortToast(adapter.context, response.getMessage());
                    }
                } else {
                    AppUtils.showNoDataToast((Context) adapter.context);
                }
            }
        }
    }
