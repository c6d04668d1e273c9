/*
 * Negative-button handler for the delete-recording dialog built in
 * LoadVoiceFragment.confirmDelete; it only cancels the dialog and changes nothing else.
 */
package com.wellatia.activity.edititem;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final LoadVoiceFragment fragment;

    DeleteCancelListener(final LoadVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
