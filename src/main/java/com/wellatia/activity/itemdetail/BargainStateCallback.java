/*
 * Passes each toggle decision, accept or not, unchanged to the bargain activity's broadcastResult.
 */
package com.wellatia.activity.itemdetail;

class BargainStateCallback implements ToggleListener {

    final ItemDetailBargainActivity activity;

    BargainStateCallback(ItemDetailBargainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean accept) {
        activity.broadcastResult(accept);
    }

}
