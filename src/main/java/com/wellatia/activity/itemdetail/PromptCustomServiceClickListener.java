/*
 * Any click on the customer-service prompt finishes the hosting activity. The clicked view is not
 * inspected.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

/**
 * 客服提示回调.
 * </p>
 *
 */
class PromptCustomServiceClickListener implements View.OnClickListener {

    final PromptCustomServiceFragment fragment;
    
    PromptCustomServiceClickListener(PromptCustomServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }

}
