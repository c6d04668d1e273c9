/*
 * Connects panel events in the selling editor to the activity. Opening calls the activity's
 * onReset, closing submits the edit, and selecting any view collapses the edit layout.
 */
package com.wellatia.activity.edititem;

import android.view.View;

import com.wellatia.activity.additem.PanelListener;

class EditSellingPhotoListener implements PanelListener {
    final EditSellingItemActivity activity;

    EditSellingPhotoListener(final EditSellingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.onReset();
    }

    @Override
    public void onClose() {
        activity.submitEdit();
    }

    @Override
    public void onViewSelected(View view) {
        // editLayout may be null, so the collapse is guarded and is skipped when there is no
        // layout.
        if (activity.editLayout != null) {
            activity.editLayout.collapse();
        }
    }
}
