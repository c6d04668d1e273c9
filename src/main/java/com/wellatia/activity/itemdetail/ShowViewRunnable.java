/*
 * Runnable that makes the activity's content scroll view visible, and does nothing if the activity
 * is destroyed or the view is not yet assigned.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

class ShowViewRunnable implements Runnable {

    final ItemDetailActivity activity;

    ShowViewRunnable(ItemDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isDestroyed() && activity.contentScrollView != null) {
            activity.contentScrollView.setVisibility(View.VISIBLE);
        }
    }
}
