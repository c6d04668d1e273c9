/*
 * Handles the cancel-confirmation dialog: the right button sends an eNone request to withdraw the
 * assurance, the left keeps it, and both close the dialog.
 */
package com.wellatia.assurance;

import android.app.Dialog;

import com.wellatia.data.mode.InsuranceType;
import com.wellatia.widget.DialogButtonListener;

class AssuranceDialogListener implements DialogButtonListener {
    final AddAssuranceActivity activity;

    AssuranceDialogListener(AddAssuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        activity.joinAssurance(InsuranceType.eNone);
        dialog.cancel();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.cancel();
    }
}
