/*
 * Watches each global layout pass of the ChatActivity's root layout and compares its height with
 * the previous pass. A change in height switches the bottom input state, and a shrink also
 * notifies the scroll layout.
 */
package com.wellatia.chat;

import android.view.ViewTreeObserver;

class ChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatActivity activity;
    private int currentHeight;
    private int previousHeight;

    ChatLayoutListener(ChatActivity chatActivity) {
        activity = chatActivity;
        previousHeight = 0;
        currentHeight = 0;
    }

    // Root view growing means the soft keyboard went away; shrinking means it came up.
    @Override
    public void onGlobalLayout() {
        previousHeight = currentHeight;
        currentHeight = activity.rootLayout.getHeight();
        // The previousHeight > 0 test skips the first pass, where the stored height is still 0.
        // For example, 1100 then 1800 passes false, and 1800 then 1100 passes false and calls
        // onKeyboardShown.
        if (previousHeight > 0 && currentHeight > previousHeight) {
            activity.setBottomInputState(true);
        } else if (currentHeight > 0 && currentHeight < previousHeight) {
            activity.setBottomInputState(false);
            if (activity.scrollLayout != null) {
                activity.scrollLayout.onKeyboardShown();
            }
        }
    }
}
