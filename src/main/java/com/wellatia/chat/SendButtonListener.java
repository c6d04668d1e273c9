/*
 * On send, calls the fragment's actionListener onClose, then hides the keyboard and clears the
 * field. With no listener, nothing happens. onClose must run before clearText because
 * WithoutItemTextListener.onClose reads the text it sends.
 */
package com.wellatia.chat;

import android.view.View;

class SendButtonListener implements View.OnClickListener {
    final TextActionFragment fragment;

    SendButtonListener(TextActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.actionListener != null) {
            fragment.actionListener.onClose();
            fragment.hideKeyboard();
            fragment.clearText();
        }
    }
}
