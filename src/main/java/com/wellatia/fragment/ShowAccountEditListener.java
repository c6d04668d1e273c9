/*
 * Click listener that reports failure to the ShowAccountInfoFragment's listener; while no listener
 * is set, the click is ignored.
 */
package com.wellatia.fragment;

import android.view.View;

class ShowAccountEditListener implements View.OnClickListener {
    final ShowAccountInfoFragment fragment;

    ShowAccountEditListener(ShowAccountInfoFragment showaccountinfofragment) {
        super();
        fragment = showaccountinfofragment;
    }

    public void onClick(View view) {
        if (fragment.listener != null)
            fragment.listener.onFailure();
    }
}
