/*
 * Closes the two-step overlay when its second view is tapped and saves true under the key so
 * OverlayHelper skips it later. It then runs the optional callback.
 */
package com.wellatia.util;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

// 第二层
final class SecondaryDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final SharedPreferences prefs;
    final String key;
    final OverlayCallback callback;

    SecondaryDismissListener(Dialog dialog, SharedPreferences prefs, String key, OverlayCallback callback) {
        this.dialog = dialog;
        this.prefs = prefs;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        // The synchronous commit stores the flag before the callback is invoked.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        editor.commit();

        if (callback != null) {
            callback.onDismiss();
        }
    }
}
