/*
 * Runnable that finishes a BuyItemConfirmActivity when run, and does nothing if that activity is
 * already destroyed.
 */
package com.wellatia.buy;

class BuyItemAutoFinishTask implements Runnable {
    final BuyItemConfirmActivity activity;
    BuyItemAutoFinishTask(BuyItemConfirmActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (!activity.destroyed) {
            activity.finish();
        }
    }
}
