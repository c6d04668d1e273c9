/*
 * Handles the reply to a like request for one row of an ItemListBaseAdapter. A null reply is
 * reported as a network failure. If the row now holds a different item, a neutral result with no
 * message is shown. Otherwise success marks the item liked, shows a confirmation and refreshes,
 * while failure shows the server message.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.image.ResultCallback;

class ItemLikeCallback implements ResultCallback {
    final ItemListBaseAdapter owner;
    final int position;
    final ItemBrief item;

    ItemLikeCallback(ItemListBaseAdapter owner, int position, ItemBrief item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (response == null) {
            owner.showResult(false, "获取数据失败，网络好像出问题了？");
        } else if (!owner.isSameItemAt(position, item)) {
            owner.showResult(true, null);
        } else if (response.isSucceeded()) {
            item.itemLiked = true;
            owner.showResult(true, "推荐成功");
            owner.notifyDataSetChanged();
        } else {
            owner.showResult(false, response.getMessage());
        }
    }
}
