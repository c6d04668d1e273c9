/*
 * Receives the server reply to a delete request for one home item. A successful reply has the
 * HomeAdapter remove that item by its id and position, a failed reply shows the server message as
 * a short toast, and a null reply does nothing.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.HomeItem;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class ItemDeleteCallback implements ResultCallback {
    final HomeAdapter owner;
    final HomeItem item;
    final int position;

    ItemDeleteCallback(HomeAdapter owner, HomeItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (response != null && response.isSucceeded()) {
            owner.removeItemAt(item.itemId, position);
        } else if (response != null) {
            AppUtils.showShortToast(owner.context, response.getMessage());
        }
    }
}
