/*
 * Passes each index reported through IndexSelectionCallback, unchanged, to the selling activity's
 * showPictureAt.
 */
package com.wellatia.activity.edititem;

import com.wellatia.activity.itemdetail.IndexSelectionCallback;

class EditSellingPageListener implements IndexSelectionCallback {
    final EditSellingItemActivity activity;

    EditSellingPageListener(final EditSellingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        activity.showPictureAt(index);
    }
}
