/*
 * Click handler shared by views on the detail page; it routes each view id to one activity method.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

import com.wellatia.R;

class ItemDetailClickListener implements View.OnClickListener {
    
    final ItemDetailActivity activity;
    
    ItemDetailClickListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by View.getId() and there is no default branch. A new clickable view needs
        // this listener set on it and its id added as a case, or its clicks do nothing.
        switch (v.getId()) {
        case R.id.tv_to_be_defined:
            activity.onRecommendClick();
            break;

        case R.id.tv_join_assurance:// 加入担保
            activity.openAssurance();
            break;

        case R.id.item_detail_tv_location:// 位置
            activity.openZone();
            break;

        case R.id.iv_map_thumb:// 地图位置
            activity.openMap();
            break;

        case R.id.ll_invite_assurance:// 邀请担保
            activity.onDeleteClick();
            break;

        case R.id.tv_complain:// 举报
            activity.showComplainReasons();
            break;

        case R.id.iv_not_worth:
            activity.onNotWorthClick();
            break;

        case R.id.iv_worth:
            activity.onWorthClick();
            break;
        }
    }

}
