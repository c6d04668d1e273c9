/*
 * Handles the two buttons of a dialog raised for one notice message. The right button accepts a
 * refund through the adapter and then closes the dialog. The left button closes the dialog and
 * then marks the message read.
 */
package com.wellatia.adapter;

import android.app.Dialog;

import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.widget.DialogButtonListener;

class DialogActionListener implements DialogButtonListener
{
    final MessageListAdapter adapter;
    final NoticeMessage message;

    DialogActionListener(MessageListAdapter adapter, NoticeMessage message)
    {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onRightClick(Dialog dialog)
    {
        adapter.acceptRefund(message);
        dialog.cancel();
    }

    @Override
    public void onLeftClick(Dialog dialog)
    {
        dialog.cancel();
        adapter.markRead(message);
    }
}
