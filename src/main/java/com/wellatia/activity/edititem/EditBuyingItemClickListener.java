/*
 * Forwards a tap in the buying editor's list to the activity's showPictureDelayed, passing the
 * tapped position; the view argument is not used.
 */
package com.wellatia.activity.edititem;

import android.view.View;

import com.wellatia.widget.ItemClickListener;

class EditBuyingItemClickListener implements ItemClickListener {
    final EditBuyingItemActivity activity;

    EditBuyingItemClickListener(final EditBuyingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.showPictureDelayed(position);
    }
}
