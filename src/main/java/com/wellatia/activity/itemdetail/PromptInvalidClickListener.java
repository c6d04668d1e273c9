/*
 * Any click on the invalid-deal prompt finishes the hosting activity, whichever view was clicked.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

/**
 * 交易不可用提示回调.
 *
 */
class PromptInvalidClickListener implements View.OnClickListener {

    final PromptInvalidFragment fragment;
    
    PromptInvalidClickListener(PromptInvalidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }

}
