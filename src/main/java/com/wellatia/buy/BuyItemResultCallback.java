/*
 * Receives the BuyItemConfirmActivity balance request result. Unless the page is destroyed, it
 * hides the loading view, then hands a successful response to onBalanceLoaded and anything else,
 * null included, to showResultError.
 */
package com.wellatia.buy;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class BuyItemResultCallback implements ResultCallback {
    final BuyItemConfirmActivity activity;

    BuyItemResultCallback(BuyItemConfirmActivity activity) {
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
            activity.showResultError(data);
        }
    }
}
