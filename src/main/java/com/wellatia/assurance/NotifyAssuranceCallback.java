/*
 * Handles the item detail fetch for NotifyAddAssuranceActivity and ignores the result once the
 * page is destroyed. Only a successful ItemDetailResponse with a non-null item stores the item,
 * binds the views (which also attaches the choice fragment) and shows the content.
 */
package com.wellatia.assurance;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemDetailResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class NotifyAssuranceCallback implements ResultCallback {

    final NotifyAddAssuranceActivity activity;

    NotifyAssuranceCallback(NotifyAddAssuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (!activity.isPageDestroyed()) {
            activity.hideLoading();
            if (response != null && response.isSucceeded()) {
                if (response instanceof ItemDetailResponse) {
                    ItemDetailResponse itemDetailResponse = (ItemDetailResponse) response;
                    // A successful response of another type, or one without an item, leaves the
                    // content hidden with no message.
                    if (itemDetailResponse.getItem() != null) {
                        activity.itemDetail = itemDetailResponse.getItem();
                        activity.bindItemViews();
                        activity.showContent();
                    }
                }
            } else {
                if (response != null) {
                    AppUtils.showShortToast(activity, response.getMessage());
                } else {
                    AppUtils.showNoDataToast(activity);
                }
            }
        }
    }

}
