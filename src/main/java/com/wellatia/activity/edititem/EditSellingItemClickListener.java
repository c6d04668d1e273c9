/*
 * Forwards a tap in the selling editor's list to the activity's postSelectPicture, passing the
 * tapped position; the view argument is not used.
 */
package com.wellatia.activity.edititem;

import android.view.View;

import com.wellatia.widget.ItemClickListener;

class EditSellingItemClickListener implements ItemClickListener {
    final EditSellingItemActivity activity;

    EditSellingItemClickListener(final EditSellingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.postSelectPicture(position);
    }
}
