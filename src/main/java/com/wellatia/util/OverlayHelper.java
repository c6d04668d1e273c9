/*
 * Shows a first-run overlay only while the "overlay" preferences file has no true value under the
 * given key. The one-step form shows a layout and closes when its root is tapped. The two-step
 * form first shows one view, swaps to a second view on tap, and closes when that one is tapped.
 * The key is written only by the dismiss listeners on the final tap, and each method returns
 * whether a dialog was shown.
 */
package com.wellatia.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.wellatia.R;

public class OverlayHelper {

    public static boolean showOverlay(Context context, int layoutId, String pref_key) {
        // Uses the standard root id overlay_root and no callback.
        return showOverlay(context, layoutId, R.id.overlay_root, pref_key,
                null);
    }

    public static boolean showOverlay(Context context, int layoutId,
                                      String pref_key, OverlayCallback callback) {
        return showOverlay(context, layoutId, R.id.overlay_root, pref_key,
                callback);
    }

    public static boolean showOverlay(Context context, int layoutId,
                                      int rootViewId, String pref_key, OverlayCallback callback) {
        boolean showed = false;

        // A null context shows nothing and returns false.
        if (context == null) {
            return showed;
        }

        final Dialog dialog;
        final SharedPreferences prefs = context.getSharedPreferences(
                "overlay", Context.MODE_PRIVATE);
        // A missing key counts as not yet shown.
        boolean shown = prefs.getBoolean(pref_key, false);

        if (!shown) {
            // The back key is blocked in this dialog, so tapping the root is the only way the user
            // can close it.
            dialog = new OverlayDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

            dialog.setContentView(layoutId);
            dialog.findViewById(rootViewId).setOnClickListener(
                    new OverlayDismissListener(dialog, prefs,
                            pref_key, callback));
            dialog.show();
            showed = true;
        }

        return showed;
    }

    public static boolean showOverlay(Context context, int layoutId,
                                      int firstViewId, int secondViewId, String pref_key,
                                      OverlayCallback callback) {
        boolean showed = false;

        if (context == null) {
            return showed;
        }

        final Dialog dialog;
        final SharedPreferences prefs = context.getSharedPreferences("overlay", Context.MODE_PRIVATE);
        boolean shown = prefs.getBoolean(pref_key, false);

        if (!shown) {
            dialog = new SecondaryOverlayDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

            dialog.setContentView(layoutId);

            // Both ids must exist in the layout; a missing one is null here, and the calls below
            // depend on it.
            final View first = dialog.findViewById(firstViewId);
            final View second = dialog.findViewById(secondViewId);
            // Only the first view shows at start; tapping it hides it and shows the second.
            second.setVisibility(View.GONE);

            first.setOnClickListener(new SwapVisibilityListener(first, second));

            // The flag is saved only on the second tap, so leaving after the first step shows the
            // overlay again next time.
            second.setOnClickListener(new SecondaryDismissListener(dialog, prefs, pref_key, callback));

            dialog.show();
            showed = true;
        }

        return showed;
    }
}
