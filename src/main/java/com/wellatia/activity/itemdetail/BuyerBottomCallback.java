/*
 * Bridges bargain widget events to the buyer bottom fragment: a price submission makes sure its
 * dialog exists, and a dismissal ends the progress state.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.widget.BargainListener;

class BuyerBottomCallback implements BargainListener {

    final BuyerBottomFragment fragment;

    BuyerBottomCallback(BuyerBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPriceSubmit() {
        fragment.ensureDialog();
    }

    @Override
    public void onDismissed() {
        fragment.notifyProgressEnd();
    }

}
