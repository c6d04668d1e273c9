/*
 * Result callback for sending a message: if the activity is alive, it hides the loading indicator
 * and then shows a success toast, the server's message on a failed response, or a no-data toast
 * when the response is null.
 */
package com.wellatia.activity.itemdetail;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class SendMessageResultHandler implements ResultCallback {

    final ItemDetailActivity activity;

    SendMessageResultHandler(ItemDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse result) {
        if(!activity.isDestroyed()) {
            activity.hideLoading();
            if (result != null && result.isSucceeded()) {
                AppUtils.showShortToast(activity, "发送成功~");
            } else if (result != null) {
                AppUtils.showShortToast(activity, result.getMessage());
            } else {
                AppUtils.showNoDataToast((Context) activity);
            }
        }
    }
}
