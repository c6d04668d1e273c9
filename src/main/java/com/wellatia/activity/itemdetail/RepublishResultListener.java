/*
 * Handles the republish response. On success it shows a toast, then opens the new item if an id
 * came back, or otherwise resets the current page. A failure shows the trade-limit dialog for one
 * exact message and a toast for any other; a null response gives a no-data toast.
 */
package com.wellatia.activity.itemdetail;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.DuplicateItemResult;
import com.wellatia.image.ResultCallback;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.util.AppUtils;
import com.wellatia.util.VipPromptHelper;

class RepublishResultListener implements ResultCallback {

    final ItemDetailActivity activity;

    RepublishResultListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse value) {
        if (activity.isDestroyed()) {
            return;
        }

        // Loading is hidden for every outcome once the activity is known to be alive.
        activity.hideLoading();

        if (value != null && value.isSucceeded()) {
            AppUtils.showShortToast(activity, "交易重新发布成功");
            // The cast assumes a successful response here is always a DuplicateItemResult.
            String newItemId = ((DuplicateItemResult) value).getNewItemId();

            // A null or empty id, e.g. "", falls back to reloading the current page.
            if (newItemId == null || newItemId.length() <= 0) {
                activity.onReset();
            } else {
                // 打开重新发布后的新交易
                ActivityLauncher.openItemDetail(newItemId, activity.getContext());
                // Runs right after the new item's detail page is launched.
                activity.delayedCheck();
            }

        } else if (value != null) {
            String errorMessage = value.getMessage();
            // Exact string match: only this precise server message brings up the VIP trade-limit
            // dialog; any other wording gets a plain toast.
            if ("你已经到了发布交易的上限".equals(errorMessage)) {
                VipPromptHelper.showTradeLimitDialog(activity.getContext());

            } else {
                AppUtils.showShortToast(activity.getContext(),
                        errorMessage);
            }

        } else {
            AppUtils.showNoDataToast((Context) activity.getContext());
        }
    }

}
