/*
 * Click listener that reports success to the ShowAccountInfoFragment's listener, and does nothing
 * while no listener is set.
 */
package com.wellatia.fragment;

import android.view.View;

class ShowAccountActionListener implements View.OnClickListener {
    final ShowAccountInfoFragment fragment;

    ShowAccountActionListener(ShowAccountInfoFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public void onClick(View view) {
        if (fragment.listener != null)
            fragment.listener.onSuccess();
    }
}
