/*
 * Handles the item-detail response when a buying request is edited. On success with an item, it
 * stores the item and its description on the activity and shows the content; every other outcome
 * shows an error and exits.
 */
package com.wellatia.activity.edititem;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemDetailResponse;
import com.wellatia.image.ResultCallback;

class EditBuyingDetailCallback implements ResultCallback {
    final EditBuyingItemActivity activity;

    EditBuyingDetailCallback(final EditBuyingItemActivity activity) {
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
                    activity.showContent();
                } else {
                    // A success that carries no item is still treated as an error and ends the
                    // screen.
                    activity.showErrorAndExit("002编辑求购失败，请联系客服");
                }
            } else {
                activity.showErrorAndExit(response.getMessage());
            }
        } else {
            activity.showErrorAndExit("没有获取到数据，网络好像出问题了？");
        }
    }
}
