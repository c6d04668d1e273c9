/*
 * Applies the reply to a worth or not-worth vote on a home item. On success it reports success,
 * bumps the matching counter, records the vote on the item, stores the row as the adapter's
 * opened-drawer position and refreshes the list. A failed reply shows the message as a toast and
 * reports failure, and a null reply does nothing.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.DealEvaluation;
import com.wellatia.data.mode.HomeItem;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class ItemEvaluateCallback implements ResultCallback {
    final HomeAdapter owner;
    final boolean worth;
    final HomeItem item;
    final int position;

    ItemEvaluateCallback(HomeAdapter owner, boolean worth, HomeItem item, int position) {
        this.owner = owner;
        this.worth = worth;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (response != null && response.isSucceeded()) {
            owner.showResult(true, null);
            if (worth) {
                item.worthPrice++;
                item.dealEvaluation = DealEvaluation.WORTH;
            } else {
                item.notworthPrice++;
                item.dealEvaluation = DealEvaluation.NOT_WORTH;
            }
            // Set before notifyDataSetChanged so the rebind already sees this row's position.
            owner.openedDrawerPosition = position;
            owner.notifyDataSetChanged();
        } else if (response != null) {
            AppUtils.showShortToast(owner.context, response.getMessage());
            owner.showResult(false, null);
        }
    }
}
