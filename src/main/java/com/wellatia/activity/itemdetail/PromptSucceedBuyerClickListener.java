/*
 * Any click on the buyer success prompt calls onAccountBindTap on the host, which must be an
 * ItemDetailActivity.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

/**
 * 交易成功（买家）提示回调.
 * </p>
 *
 */
class PromptSucceedBuyerClickListener implements View.OnClickListener {

    final PromptSucceedBuyerFragment fragment;
    
    PromptSucceedBuyerClickListener(PromptSucceedBuyerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((ItemDetailActivity) fragment.getActivity()).onAccountBindTap();
    }

}
