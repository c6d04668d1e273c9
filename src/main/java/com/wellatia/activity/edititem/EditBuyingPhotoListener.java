/*
 * Connects the buying editor's panel events to the activity. Opening the panel starts the camera,
 * closing it submits the edit, and view selection is ignored.
 */
package com.wellatia.activity.edititem;

import android.view.View;

import com.wellatia.activity.additem.PanelListener;

class EditBuyingPhotoListener implements PanelListener {
    final EditBuyingItemActivity activity;

    EditBuyingPhotoListener(final EditBuyingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.openCamera();
    }

    @Override
    public void onClose() {
        activity.submitEdit();
    }

    @Override
    public void onViewSelected(View view) {
        // No work to do
    }
}
