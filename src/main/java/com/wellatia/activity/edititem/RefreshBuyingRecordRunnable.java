/*
 * Task that starts the tape animation on the buying editor's popup tip; popupTip must be non-null
 * when it runs.
 */
package com.wellatia.activity.edititem;

class RefreshBuyingRecordRunnable implements Runnable {
    final EditBuyingItemActivity activity;

    RefreshBuyingRecordRunnable(final EditBuyingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.popupTip.startTapeAnimation();
    }
}
