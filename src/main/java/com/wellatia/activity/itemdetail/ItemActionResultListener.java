/*
 * Handles the boolean result of an item action. It clears the loading state, then calls
 * showComplaintSuccess on success or shows the returned detail text as a short toast on failure.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.util.AppUtils;

class ItemActionResultListener implements com.wellatia.data.ResultCallback {

    final ItemDetailActivity activity;

    ItemActionResultListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, String detailInfo) {
        // Late results for a destroyed activity are dropped before any UI is touched.
        if (activity.isDestroyed()) {
            return;
        }

        activity.hideLoading();

        if (result) {
            activity.showComplaintSuccess();
        } else {
            AppUtils.showShortToast(activity, detailInfo);
        }
    }

}
