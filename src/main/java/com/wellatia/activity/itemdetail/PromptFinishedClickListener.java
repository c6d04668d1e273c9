/*
 * Any click on the finished-deal prompt finishes the hosting activity, whichever view was clicked.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

/**
 * 交易已完成提示回调.
 *
 */
class PromptFinishedClickListener implements View.OnClickListener {

    final PromptFinishedFragment fragment;
    
    PromptFinishedClickListener(PromptFinishedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }

}
