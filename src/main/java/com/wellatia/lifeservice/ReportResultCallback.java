/*
 * Takes the report result, hides the loading indicator and passes the response to
 * ReportServiceActivity's success or error handler; a null response counts as an error.
 */
package com.wellatia.lifeservice;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class ReportResultCallback implements ResultCallback {

    final ReportServiceActivity activity;

    ReportResultCallback(ReportServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        // Nothing is touched once the activity is destroyed.
        if (!activity.isDestroyed()) {
            activity.hideLoading();
            if (response != null && response.isSucceeded()) {
                activity.onReportSuccess(response);
            } else {
                activity.onReportError(response);
            }
        }
    }

}
