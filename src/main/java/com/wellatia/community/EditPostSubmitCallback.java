/*
 * Routes the result of saving an edited post back to the edit activity, closing its progress
 * indicator first; nothing happens once the activity is destroyed.
 */
package com.wellatia.community;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class EditPostSubmitCallback implements ResultCallback {

    final EditPostActivity activity;

    EditPostSubmitCallback(EditPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (!activity.isDestroyed()) {
            activity.dismissProgress();

            // A null response is treated as an error, so onRequestError may receive null.
            if (response != null && response.isSucceeded()) {
                activity.onEditSuccess();
            } else {
                activity.onRequestError(response);
            }
        }
    }

}
