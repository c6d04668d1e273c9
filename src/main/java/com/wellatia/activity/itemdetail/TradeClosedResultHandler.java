/*
 * Result callback for closing a trade: if the activity is alive, it hides the loading indicator,
 * then on success shows a trade-closed toast and reloads the item detail, and on failure shows the
 * given message.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.ResultCallback;
import com.wellatia.util.AppUtils;

class TradeClosedResultHandler implements ResultCallback {

    final ItemDetailActivity activity;

    TradeClosedResultHandler(ItemDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String message) {
        if(!activity.isDestroyed()) {
            activity.hideLoading();
            if (success) {
                AppUtils.showShortToast(activity, "交易已关闭");
                activity.loadItemDetail();
            } else {
                AppUtils.showShortToast(activity, message);
            }
        }
    }
}
