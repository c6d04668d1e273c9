/*
 * Handles the full-fund VIP purchase response started by payWithFullFund. Unless the page is
 * destroyed, it hides loading; success then calls onReset, which returns result code 3 and
 * finishes, while failure or null goes to handleBuyError.
 */
package com.wellatia.buy;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class BuyVipBalanceCallback implements ResultCallback {
    final BuyVipConfirmActivity activity;

    BuyVipBalanceCallback(BuyVipConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse data) {
        if (activity.isPageDestroyed()) {
            return;
        }
        activity.hideLoading();
        if (data != null && data.isSucceeded()) {
            activity.onReset();
        } else {
            activity.handleBuyError(data);
        }
    }
}
