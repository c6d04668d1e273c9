/*
 * Handles the item-detail response when a selling item is edited. On success with an item, it
 * stores the item and its description and fills the views; every other outcome finishes the
 * activity with an error.
 */
package com.wellatia.activity.edititem;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemDetailResponse;
import com.wellatia.image.ResultCallback;

class EditSellingDetailCallback implements ResultCallback {
    final EditSellingItemActivity activity;

    EditSellingDetailCallback(final EditSellingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        // A result that arrives after the activity is destroyed is dropped, so no views of a dead
        // activity are touched.
        if (activity.isDestroyed())
            return;

        activity.hideLoading();

        if (response != null) {
            if (response.isSucceeded()) {
                // The cast relies on a succeeded response for this request being an
                // ItemDetailResponse.
                ItemDetail item = ((ItemDetailResponse) response).getItem();
                if (item != null) {
                    activity.itemDetail = item;

                    // 提取商品描述
                    activity.description = activity.itemDetail.itemDescription;

                    // 刷新商品内容
                    activity.populateViews();

                } else {
                    // A success that carries no item is still treated as an error and ends the
                    // screen.
                    activity.finishWithError("002编辑出售失败，请联系客服");
                }
            } else {
                activity.finishWithError(response.getMessage());
            }
        } else {
            activity.finishWithError("没有获取到数据，网络好像出问题了？");
        }
    }
}
