/*
 * Takes the provider-detail response and hands it to ServiceDetailActivity's success or failure
 * handler, passing along the request's silent flag so those handlers know whether to show toasts.
 */
package com.wellatia.lifeservice;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class ProviderLoadCallback implements ResultCallback {

    final ServiceDetailActivity activity;
    final boolean silent;

    ProviderLoadCallback(ServiceDetailActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onResult(ApiResponse reponse) {
        // Skips all UI work once the activity is destroyed, since the reply can arrive after it is
        // gone.
        if (!activity.destroyed) {
            activity.hideLoading();
            if (reponse != null && reponse.isSucceeded()) {
                activity.onDetailLoaded(reponse, silent);
            } else {
                activity.onDetailLoadFailed(reponse, silent);
            }
        }
    }

}
