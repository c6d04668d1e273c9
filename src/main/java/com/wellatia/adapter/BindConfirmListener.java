package com.wellatia.adapter;

import android.app.Dialog;

import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.widget.DialogButtonListener;

/**
 * The right button confirms delivery for the message and closes the dialog; the left button only closes it.
 */
class BindConfirmListener implements DialogButtonListener {
    final MessageListAdapter adapter;
    final NoticeMessage message;
    
    BindConfirmListener(MessageListAdapter adapter, NoticeMessage message) {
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
