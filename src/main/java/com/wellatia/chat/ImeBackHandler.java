/*
 * Forwards the edit text's IME back press to the fragment's actionListener as onImeBack, ignoring
 * the text. It does nothing while no listener is set.
 */
package com.wellatia.chat;

class ImeBackHandler implements OnEditTextImeBackListener {
    final TextActionFragment fragment;

    ImeBackHandler(TextActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImeBackPressed(EditTextCatchBackEvent editText, String text) {
        if (fragment.actionListener != null) {
            fragment.actionListener.onImeBack();
        }
    }
}
