/*
 * Extends EditorCallback with a plus-button callback that gets the clicked view and its new
 * checked state.
 */
package com.wellatia.chat;

import android.view.View;

import com.wellatia.activity.additem.EditorCallback;

public interface RecordActionListener extends EditorCallback {
    void onPlusToggled(View view, boolean checked);
}
