/*
 * Takes the result of a report request and passes it to ReportUserActivity, ending that activity's
 * loading state first.
 */
package com.wellatia.userinfo;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

/**
 * Result callback that hands the report response back to ReportUserActivity.
 */
class ReportCallback implements ResultCallback {
    final ReportUserActivity activity;

    ReportCallback(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        // Nothing happens once the activity is destroyed, so no UI is touched after teardown; a
        // null response counts as failure and reaches onReportFailure as null.
        if (!activity.isDestroyed()) {
            activity.hideLoading();
            if (response != null && response.isSucceeded()) {
                activity.onReportSuccess(response);
            } else {
                activity.onReportFailure(response);
            }
        }
    }
}
