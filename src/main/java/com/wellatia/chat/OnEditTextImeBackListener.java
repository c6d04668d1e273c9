/*
 * Callback for an EditTextCatchBackEvent's IME back press, given the editor and its text.
 */
package com.wellatia.chat;

public interface OnEditTextImeBackListener {
    void onImeBackPressed(EditTextCatchBackEvent editText, String text);
}
