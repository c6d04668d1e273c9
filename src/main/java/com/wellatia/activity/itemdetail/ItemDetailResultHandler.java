/*
 * Callback for an API request made by the item detail activity. If the activity is not destroyed,
 * it hides the loading indicator. A successful response shows a congratulation toast and reloads
 * the item detail. Any other response, including null, goes to handleStartFailure.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class ItemDetailResultHandler implements ResultCallback {

    final ItemDetailActivity activity;

    ItemDetailResultHandler(ItemDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse result) {
        if(!activity.isDestroyed()) {
            activity.hideLoading();
            if (result != null && result.isSucceeded()) {

                AppUtils.showShortToast(activity, "恭喜，记得把\"二货\"推荐给朋友哟~");

                activity.loadItemDetail();
            } else {
                activity.handleStartFailure(result);
            }
        }
    }
}
