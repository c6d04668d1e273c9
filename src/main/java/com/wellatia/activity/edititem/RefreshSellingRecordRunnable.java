/*
 * Task that starts the tape animation on the selling editor's price tip popup; priceTipPopup must
 * be non-null when it runs.
 */
package com.wellatia.activity.edititem;

class RefreshSellingRecordRunnable implements Runnable {
    final EditSellingItemActivity activity;

    RefreshSellingRecordRunnable(final EditSellingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.priceTipPopup.startTapeAnimation();
    }
}
