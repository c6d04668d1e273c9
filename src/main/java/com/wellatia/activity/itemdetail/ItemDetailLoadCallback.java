/*
 * Receives the item-detail response and binds it into the activity, but only for the latest
 * request. A null response, a failed response, a missing item or a NullPointerException during
 * binding each end in showErrorIfAllowed with its own message. Only a complete bind plays the item
 * voice and clears canShowErrors.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemDetailResponse;
import com.wellatia.image.ResultCallback;

class ItemDetailLoadCallback implements ResultCallback {

    final ItemDetailActivity activity;

    ItemDetailLoadCallback(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        // 只处理最新一次请求的回调
        if (!activity.isDestroyed() && activity.itemDetailCallback == this) {
            activity.hideLoading();
            if (null != response) {
                if (response.isSucceeded()) {
                    // The cast assumes a successful response to this request is always an
                    // ItemDetailResponse.
                    ItemDetail item = ((ItemDetailResponse) response).getItem();
                    if (item != null) {
                        // itemDetail is assigned before binding and stays assigned even if
                        // bindItemDetail throws.
                        activity.itemDetail = item;

                        try {
                            activity.bindItemDetail();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            activity.showErrorIfAllowed("002交易详情数据异常，请联系客服");
                            return;
                        }
                        activity.playItemVoice();
                        // Reached only after a complete bind.
                        activity.canShowErrors = false;

                    } else {
                        activity.showErrorIfAllowed("003交易详情数据异常，请联系客服");
                    }

                } else {
                    activity.showErrorIfAllowed(response.getMessage());
                }

            } else {
                activity.showErrorIfAllowed("没有获取到数据，网络好像出问题了？");
            }
        }
    }

}
