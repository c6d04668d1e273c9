/*
 * Maps refund decisions onto the activity: accepting resets the page, rejecting hides the loading
 * indicator, and dismissing shows it. Accept and reject do nothing once the activity is destroyed.
 */
package com.wellatia.activity.itemdetail;

class ItemDetailStateCallback implements RefundActionListener {

    final ItemDetailActivity activity;

    ItemDetailStateCallback(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        if (!activity.isDestroyed()) {
            activity.onReset();
        }
    }

    @Override
    public void onReject() {
        if (!activity.isDestroyed()) {
            activity.hideLoading();
        }
    }

    @Override
    public void onDismiss() {
        activity.showLoading();
    }

}
