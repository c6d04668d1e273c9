/*
 * Finishes an operation on one list row. Failure shows the given message. Success first shows a
 * success text, then hands the item to reportItem if the row still holds it, or otherwise reports
 * a neutral result with no message.
 */
package com.wellatia.adapter;

import com.wellatia.data.ResultCallback;
import com.wellatia.data.mode.ItemBrief;

class ItemOperationCallback implements ResultCallback {
    final ItemListBaseAdapter owner;
    final int position;
    final ItemBrief item;

    ItemOperationCallback(ItemListBaseAdapter owner, int position, ItemBrief item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onResult(boolean success, String message) {
        if (!success) {
            owner.showResult(false, message);
        } else {
            // Shown before the item check, so a second showResult call follows when the row has
            // changed.
            owner.showResult(true, "操作成功");
            if (!owner.isSameItemAt(position, item)) {
                owner.showResult(true, null);
            } else {
                owner.reportItem(position, item);
            }
        }
    }
}
