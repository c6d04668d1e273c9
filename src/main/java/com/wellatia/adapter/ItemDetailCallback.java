/*
 * Receives an item-detail reply for one row of an ItemListBaseAdapter. It always reports a neutral
 * result first. It applies the detail and refreshes the data only when the reply is non-null and
 * successful and the row at the stored position still holds the same item.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemDetailResponse;
import com.wellatia.image.ResultCallback;

class ItemDetailCallback implements ResultCallback {
    final ItemListBaseAdapter owner;
    final int position;
    final ItemBrief item;

    ItemDetailCallback(ItemListBaseAdapter owner, int position, ItemBrief item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onResult(ApiResponse response) {
        owner.showResult(true, null);
        if (response != null && owner.isSameItemAt(position, item) && response.isSucceeded()) {
            // The cast assumes that every successful reply reaching this callback is an
            // ItemDetailResponse.
            final ItemDetail detail = ((ItemDetailResponse) response).getItem();
            owner.onDetailLoaded(item, detail);
            owner.notifyDataChanged();
        }
    }
}
