/*
 * SingleActionListener whose only action is asking the activity to require login.
 */
package com.wellatia.activity.itemdetail;

class ItemDetailRefreshCallback implements SingleActionListener {

    final ItemDetailActivity activity;

    ItemDetailRefreshCallback(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.requireLogin();
    }

}
