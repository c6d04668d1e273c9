/*
 * Handles the result of a confirm request for one NoticeMessage. While the adapter is active it
 * always calls notifyResult(true, null) first; success opens the message's item, marks the message
 * accepted and redraws.
 */
package com.wellatia.adapter;

import com.wellatia.data.ResultCallback;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.ItemState;
import com.wellatia.data.mode.MsgState;
import com.wellatia.util.AppUtils;
import com.wellatia.util.VipPromptHelper;

class ConfirmCallback implements ResultCallback {
    final MessageListAdapter adapter;
    final NoticeMessage message;
    
    ConfirmCallback(MessageListAdapter adapter, NoticeMessage message) {
        this.adapter = adapter;
        this.message = message;
    }
    
    @Override
    public void onResult(boolean result, String message) {
        if (adapter.active) {
            adapter.notifyResult(true, null);
            if (result) {
                this.message.item.itemState = ItemState.eItemStateOpen;
                this.message.state = MsgState.eMsgStateAccepted;
                adapter.updateState(this.message, MsgState.eMsgStateAccepted);
                adapter.notifyDataSetChanged();
            } else {
                // The comparison is null-safe: only this one exact server text opens the
                // trade-limit dialog, and any other text, including null, goes to the toast.
                if (message != null && message.equals("你已经到了发布交易的上限")) {
                    VipPromptHelper.showTradeLimitDialog(adapter.context);
                } else {
                    AppUtils.showShortToast(adapter.context, message);
                }
            }
        }
    }
}
