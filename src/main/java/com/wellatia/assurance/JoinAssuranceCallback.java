/*
 * Receives the insurance request result and keeps the type that was sent. If the page is already
 * destroyed it does nothing. Otherwise it hides the loading indicator and then reports success for
 * that type or shows the error.
 */
package com.wellatia.assurance;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.InsuranceType;
import com.wellatia.image.ResultCallback;

class JoinAssuranceCallback implements ResultCallback {
    final AddAssuranceActivity activity;
    final InsuranceType type;

    JoinAssuranceCallback(AddAssuranceActivity activity, InsuranceType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResult(ApiResponse data) {
        if (!activity.isPageDestroyed()) {
            activity.hideLoading();
            if (data != null && data.isSucceeded()) {
                activity.showAssuranceResult(type);
            } else {
                activity.handleAssuranceError(data);
            }
        }
    }
}
