/*
 * Task that reveals the duration row, hides its bar and shows the label for index; index must be a
 * valid position in DURATION_LABELS or run throws.
 */
package com.wellatia.activity.edititem;

import android.view.View;

class ShowBuyingStatusRunnable implements Runnable {
    final EditBuyingItemActivity activity;
    final int index;

    ShowBuyingStatusRunnable(final EditBuyingItemActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.durationLayout.setVisibility(View.VISIBLE);
        activity.durationBar.setVisibility(View.INVISIBLE);
        activity.durationText.setText(EditBuyingItemActivity.DURATION_LABELS[index]);
    }
}
