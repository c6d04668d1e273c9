/*
 * Handles the response to a BuyItemConfirmActivity purchase. After the destroyed-page check and
 * hiding the loading view, success shows a toast, sets result code 3 and calls delayedCheck. A
 * failed response toasts its server message, and a null response shows the no-data toast.
 */
package com.wellatia.buy;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class BuyItemPurchaseCallback implements ResultCallback {
    final BuyItemConfirmActivity activity;

    BuyItemPurchaseCallback(BuyItemConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse data) {
        if (activity.isPageDestroyed()) {
            return;
        }
        activity.hideLoading();
        if(data!=null&&data.isSucceeded()){
            AppUtils.showShortToast(activity,"恭喜你，购买成功~");
            activity.setResult(3);
            activity.delayedCheck();
        }else if(data!=null){
            AppUtils.showShortToast(activity, data.getMessage());
        }else{
            AppUtils.showNoDataToast(activity);
        }
    }
}
