package com.wellatia.activity.edititem;

import android.view.View;

import com.wellatia.widget.ItemClickListener;

/**
 * Forwards a tap in the second list to showSecondTextEdit for that position.
 */
class EditSellingSecondItemClickListener implements ItemClickListener {
    final EditSellingItemActivity activity;

    EditSellingSecondItemClickListener(final EditSellingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.postSetPageItem(position);
    }
}
