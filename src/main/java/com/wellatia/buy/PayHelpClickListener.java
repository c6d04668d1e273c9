/*
 * Click listener for the payment hint's detail icon; it opens the help page through
 * PayActivity.openHelpPage.
 */
package com.wellatia.buy;

import android.view.View;

class PayHelpClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayHelpClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openHelpPage();
    }
}
