package com.wellatia.activity.edititem;

import android.view.View;

/**
 * Task that reveals the selling editor's condition row, hides its bar and shows the label for
 * index; index must be a valid position in CONDITION_LABELS or run throws.
 */
class ShowSellingStatusRunnable implements Runnable {
    final EditSellingItemActivity activity;
    private final int index;

    ShowSellingStatusRunnable(final EditSellingItemActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.conditionLayout.setVisibility(View.VISIBLE);
        activity.conditionBar.setVisibility(View.INVISIBLE);
        activity.conditionText.setText(EditSellingItemActivity.CONDITION_LABELS[index]);
    }
}
