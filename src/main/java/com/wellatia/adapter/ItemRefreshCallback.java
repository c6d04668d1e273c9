/*
 * Finishes a refresh for one list row. A failure shows the given message, a row that now holds a
 * different item gets a neutral result with no message, and an unchanged row is handed to
 * reportItem.
 */
package com.wellatia.adapter;

import com.wellatia.data.ResultCallback;
import com.wellatia.data.mode.ItemBrief;

class ItemRefreshCallback implements ResultCallback {
    final ItemListBaseAdapter owner;
    final int position;
    final ItemBrief item;

    ItemRefreshCallback(ItemListBaseAdapter owner, int position, ItemBrief item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onResult(boolean success, String message) {
        if (!success) {
            owner.showResult(false, message);
        } else if (!owner.isSameItemAt(position, item)) {
            owner.showResult(true, null);
        } else {
            owner.reportItem(position, item);
        }
    }
}
