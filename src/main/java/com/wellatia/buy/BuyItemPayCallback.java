/*
 * Result callback for a BuyItemConfirmActivity payment request. It drops the result if the page is
 * gone; otherwise it hides the loading view and hands the response to handlePayResult, along with
 * the title and fund flag captured at construction.
 */
package com.wellatia.buy;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class BuyItemPayCallback implements ResultCallback {
    final BuyItemConfirmActivity activity;
    final String title;
    final boolean fromFund;

    BuyItemPayCallback(BuyItemConfirmActivity activity,
                       String title, boolean fromFund) {
        this.activity = activity;
        this.title = title;
        this.fromFund = fromFund;
    }

    @Override
    public void onResult(ApiResponse data) {
        if (activity.isPageDestroyed()) {
            return;
        }
        activity.hideLoading();
        activity.handlePayResult(data, title, fromFund);
    }
}
