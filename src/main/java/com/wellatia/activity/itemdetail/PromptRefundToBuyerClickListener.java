/*
 * Any click on the refund-to-buyer prompt starts CapitalAccountActivity from the fragment's
 * hosting activity, whichever view was clicked.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

import com.wellatia.capital.CapitalAccountActivity;

/**
 * 退款给买家提示回调.
 * </p>
 *
 */
class PromptRefundToBuyerClickListener implements View.OnClickListener {

    final PromptRefundToBuyerFragment fragment;
    
    PromptRefundToBuyerClickListener(PromptRefundToBuyerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CapitalAccountActivity.start(fragment.getActivity());

    }

}
