/*
 * Click listener that reports failure to the EditAccountInfoFragment's listener; while no listener
 * is set, the click is ignored.
 */
package com.wellatia.fragment;

import android.view.View;

class EditAccountEditListener implements View.OnClickListener {

    final EditAccountInfoFragment fragment;

    EditAccountEditListener(EditAccountInfoFragment editaccountinfofragment) {
        super();
        fragment = editaccountinfofragment;
    }

    public void onClick(View view) {
        if (fragment.listener != null)
            fragment.listener.onFailure();
    }
}
