/*
 * Routes clicks in the owner panel by view id. Most ids call a handler on OwnerMenuFragment; the
 * two last cases call methods on the hosting activity. Ids that are not listed do nothing.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

import com.wellatia.R;

/**
 * Owner panel click listener.
 *
 */
class OwnerMenuClickListener implements View.OnClickListener {

    final OwnerMenuFragment fragment;

    OwnerMenuClickListener(OwnerMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.recommend_sina:
                fragment.onCopyClick();
                break;

            case R.id.recommend_qq_zone:
                fragment.onShareWeixinFriendClick();
                break;

            case R.id.recommend_qq_friend:
                fragment.onShareQqFriendClick();
                break;

            case R.id.recommend_weixin_friend:
                fragment.onShareSinaClick();
                break;

            case R.id.recommend_weixin_timeline:
                fragment.onShareQqZoneClick();
                break;

            case R.id.recommend_renren:
                fragment.onShareWeixinTimelineClick();
                break;

            case R.id.item_detail_bv_seller_ll_copy:
                fragment.onDealFinishedClick();
                break;

            case R.id.item_detail_bv_seller_ll_close_item:
                fragment.onCloseItemClick();
                break;

            // Requires the fragment to be attached to an ItemDetailActivity when clicked; any
            // other host fails the cast.
            case R.id.invite_help:
                ((ItemDetailActivity) fragment.getActivity()).openInviteHelp();
                break;

            // Same host requirement as the case above.
            case R.id.item_detail_bv_seller_ll_deal_finished:
                ((ItemDetailActivity) fragment.getActivity()).confirmComplete();
                break;
        }
    }

}
