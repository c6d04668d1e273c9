/*
 * Receives the balance query sent by loadBalance. Unless the page is destroyed, it hides loading;
 * success then goes to onBalanceLoaded, which shows the payment fragment, and failure or null goes
 * to handleLoadError's toast.
 */
package com.wellatia.buy;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class BuyVipResultCallback implements ResultCallback {
    final BuyVipConfirmActivity activity;

    BuyVipResultCallback(BuyVipConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse data) {
        if (activity.isPageDestroyed()) {
            return;
        }
        activity.hideLoading();
        if (data != null && data.isSucceeded()) {
            activity.onBalanceLoaded(data);
        } else {
            activity.handleLoadError(data);
        }
    }
}
