/*
 * Extends PanelListener with plus-button toggles and an IME back press from the text field.
 */
package com.wellatia.chat;

import android.view.View;

import com.wellatia.activity.additem.PanelListener;

public interface TextActionListener extends PanelListener {
    void onPlusToggled(View view, boolean checked);

    void onImeBack();
}
