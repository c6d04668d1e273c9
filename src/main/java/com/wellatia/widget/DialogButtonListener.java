/*
 * Receives left and right button taps along with the dialog that raised them.
 */
package com.wellatia.widget;

import android.app.Dialog;

public interface DialogButtonListener {
    void onLeftClick(final Dialog dialog);
    void onRightClick(final Dialog dialog);
}
