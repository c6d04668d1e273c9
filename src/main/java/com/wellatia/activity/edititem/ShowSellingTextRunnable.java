/*
 * Task that reveals the selling editor's duration row, hides its bar and shows the label for
 * index; index must be a valid position in DURATION_LABELS.
 */
package com.wellatia.activity.edititem;

import android.view.View;

class ShowSellingTextRunnable implements Runnable {
    final EditSellingItemActivity activity;
    private final int index;

    ShowSellingTextRunnable(final EditSellingItemActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.durationLayout.setVisibility(View.VISIBLE);
        activity.durationBar.setVisibility(View.INVISIBLE);
        activity.durationText.setText(EditSellingItemActivity.DURATION_LABELS[index]);
    }
}
