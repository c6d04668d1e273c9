/*
 * Translucent overlay dialog whose back key does nothing, so it closes only through dismiss.
 */
package com.wellatia.util;

import android.app.Dialog;
import android.content.Context;

final class OverlayDialog extends Dialog {

    OverlayDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Empty override: the default behaviour would cancel the dialog.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
