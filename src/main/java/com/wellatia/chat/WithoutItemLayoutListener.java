package com.wellatia.chat;

import android.view.ViewTreeObserver;

/**
 * Compares the ChatWithoutItemActivity root layout's height on each global layout pass with the
 * previous pass. Only a shrink to a positive height calls the scroll layout's onKeyboardShown, and
 * only when one is set. Growth or an unchanged height does nothing.
 */
class WithoutItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatWithoutItemActivity activity;
    private int currentHeight;
    private int previousHeight;

    WithoutItemLayoutListener(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
        previousHeight = 0;
        currentHeight = 0;
    }

    // A shrinking root view means the soft keyboard came up.
    @Override
    public void onGlobalLayout() {
        previousHeight = currentHeight;
        currentHeight = activity.rootLayout.getHeight();
        // Example: 0 then 1800 returns at the inner test since 1800 >= 0; 1800 then 1100 reaches
        // onKeyboardShown; 1100 then 1800 skips this block.
        if (previousHeight <= 0 || currentHeight <= previousHeight) {
            if (currentHeight <= 0 || currentHeight >= previousHeight) {
                return;
            }
            if (activity.scrollLayout != null) {
                activity.scrollLayout.onKeyboardShown();
                return;
            }
            return;
        }
    }
}
