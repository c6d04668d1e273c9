/*
 * Positive-button handler for the delete-recording dialog: it cancels the dialog first, then asks
 * the fragment to pass the deletion on to its listener.
 */
package com.wellatia.activity.edititem;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final LoadVoiceFragment fragment;

    DeleteConfirmListener(final LoadVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        fragment.onDeleteConfirmed();
    }
}
