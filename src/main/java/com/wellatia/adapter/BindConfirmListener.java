package com.wellatia.adapter;

import android.app.Dialog;

import com.wellatia.data.mode.ChatMessage2;
import com.wellatia.widget.DialogButtonListener;

/**
 * The right button confirms delivery for the message and closes the dialog; the left button only closes it.
 */
class BindConfirmListener implements DialogButtonListener {
    final MessageListAdapter adapter;
    final ChatMessage2 message;
    
    BindConfirmListener(MessageListAdapter adapter, ChatMessage2 message) {
        this.adapter = adapter;
        this.message = message;
    }
    
    @Override
    public void onLeftClick(Dialog dlg) {
        dlg.cancel();
    }
    
    @Override
    public void onRightClick(Dialog dlg) {
        adapter.sendConfirmDelivery(message);
        dlg.cancel();
    }
}
