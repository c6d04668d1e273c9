/*
 * Handles the reply to a recommend request for one MySellingItem. On success it shows a message,
 * marks the item eItemStateSuccess and refreshes the owner's list. Any other reply, null included,
 * goes to owner.onLoadItemResult.
 */
package com.wellatia.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemState;
import com.wellatia.data.mode.MySellingItem;
import com.wellatia.image.ResultCallback;

class RecommendCallback implements ResultCallback {

    final MySellingAdapter owner;
    final MySellingItem item;

    RecommendCallback(MySellingAdapter owner, MySellingItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (null != response && response.isSucceeded()) {
            owner.showResult(true, "恭喜，记得把\"二货\"推荐给朋友哟~");
            this.item.itemState = ItemState.eItemStateSuccess;
            owner.notifyDataSetChanged();
        } else {
            owner.onLoadItemResult(response);
        }
    }

}
