/*
 * Any click on the closed-deal prompt calls onCancelClick on the host, which must be an
 * ItemDetailActivity for the cast to succeed.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

/**
 * 交易已关闭提示回调.
 *
 */
class PromptClosedClickListener implements View.OnClickListener {

    final PromptClosedFragment fragment;
    
    PromptClosedClickListener(PromptClosedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((ItemDetailActivity) fragment.getActivity()).onCancelClick();
    }

}
