/*
 * Receives the VIP order response created by payWithFund. Unless the page is destroyed, it hides
 * loading, then passes a successful response to onOrderCreated together with the pay type and fund
 * amount captured at construction. Failures and null go to handleBuyError.
 */
package com.wellatia.buy;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class BuyVipPayCallback implements ResultCallback {
    final BuyVipConfirmActivity activity;
    final String title;
    final double amount;


    BuyVipPayCallback(BuyVipConfirmActivity activity,String title,double amount) {
        this.activity = activity;
        this.title = title;
        this.amount = amount;

    }

    @Override
    public void onResult(ApiResponse data) {
        if (activity.isPageDestroyed()) {
            return;
        }
        activity.hideLoading();
        if (data != null && data.isSucceeded()) {
            activity.onOrderCreated(data, title, amount);
        } else {
            activity.handleBuyError(data);
        }
    }
}
