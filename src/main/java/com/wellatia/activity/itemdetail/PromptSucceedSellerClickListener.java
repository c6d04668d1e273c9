/*
 * Any click on the seller success prompt calls onAccountBindClick on the host, which must be an
 * ItemDetailActivity.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

/**
 * 交易成功（卖家）提示回调。
 */
class PromptSucceedSellerClickListener implements View.OnClickListener {

    final PromptSucceedSellerFragment fragment;

    PromptSucceedSellerClickListener(PromptSucceedSellerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((ItemDetailActivity) fragment.getActivity()).onAccountBindClick();
    }
}
