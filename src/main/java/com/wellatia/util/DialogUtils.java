/*
 * Shows a full-screen translucent dialog with the given layout that closes when its root is
 * tapped. Unlike OverlayHelper, it records nothing and leaves the back key working.
 */
package com.wellatia.util;

import android.app.Dialog;
import android.content.Context;

import com.wellatia.R;

public class DialogUtils {

    /**
     * 显示一个浮层，点击根布局即关闭
     */
    public static void showSimpleOverlay(final Context context, final int layoutId) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(layoutId);
        // The layout must contain a view with id overlay_root, otherwise findViewById returns null
        // here.
        dialog.findViewById(R.id.overlay_root).setOnClickListener(new DismissOnClickListener(dialog));
        dialog.show();
    }
}
