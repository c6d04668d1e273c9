/*
 * Handles the reply to a profile update for EditAccountInfoFragment. Success reloads the
 * addresses, a failed reply shows its own message, and a missing reply shows the no-data toast.
 */
package com.wellatia.fragment;

import android.content.Context;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class EditAccountProfileCallback implements ResultCallback {
    final EditAccountInfoFragment fragment;

    EditAccountProfileCallback(EditAccountInfoFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public void onResult(ApiResponse apiresponse) {
        // Once the fragment is destroyed, results are dropped.
        if (!fragment.destroyed)
            if (apiresponse != null && apiresponse.isSucceeded())
                fragment.loadAddresses();
            else if (apiresponse != null)
                AppUtils.showShortToast(fragment.getActivity(), apiresponse.getMessage());
            else
                AppUtils.showNoDataToast((Context) fragment.getActivity());
    }
}
