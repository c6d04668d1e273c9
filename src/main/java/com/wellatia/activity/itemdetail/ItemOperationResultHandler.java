/*
 * Result callback for an item operation: if the activity is still alive, success reloads the item
 * detail and failure shows the supplied message as a short toast.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.ResultCallback;
import com.wellatia.util.AppUtils;

class ItemOperationResultHandler implements ResultCallback {

    final ItemDetailActivity activity;

    ItemOperationResultHandler(ItemDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String message) {
        if(!activity.isDestroyed()){
            if (success) {
                activity.loadItemDetail();
            } else {
                AppUtils.showShortToast(activity, message);
            }
        }
    }
}
