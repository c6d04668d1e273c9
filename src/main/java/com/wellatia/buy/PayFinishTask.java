/*
 * Runnable that, when run, immediately hides the pay activity's loading indicator through
 * hideLoadingNow.
 */
package com.wellatia.buy;

class PayFinishTask implements Runnable {

    final PayActivity activity;

    PayFinishTask(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoadingNow();
    }
}
