/*
 * Seller's side menu on the item page. Every entry shares one OwnerMenuClickListener, and each
 * package-private hook below forwards to a method of the host ItemDetailActivity. The two WeChat
 * entries appear only when WeChat is installed.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;
import com.wellatia.util.AppUtils;

public class OwnerMenuFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_detail_behind_view_seller, null);
		
		// A single listener instance serves every entry in the menu.
		OwnerMenuClickListener listener = new OwnerMenuClickListener(this);
		v.findViewById(R.id.item_detail_bv_seller_ll_close_item).setOnClickListener(listener);
		v.findViewById(R.id.item_detail_bv_seller_ll_deal_finished).setOnClickListener(listener);
		v.findViewById(R.id.item_detail_bv_seller_ll_copy).setOnClickListener(listener);
		
		v.findViewById(R.id.recommend_sina).setOnClickListener(listener);
		v.findViewById(R.id.recommend_qq_zone).setOnClickListener(listener);
		v.findViewById(R.id.recommend_qq_friend).setOnClickListener(listener);
		
		// When WeChat is absent both WeChat entries are GONE, so they take no space in the menu.
		boolean isWeChatInstalled = AppUtils.isWeChatInstalled(getActivity());
		View weixinFriend = v.findViewById(R.id.recommend_weixin_friend);
		if (isWeChatInstalled) {
			weixinFriend.setOnClickListener(listener);
			weixinFriend.setVisibility(View.VISIBLE);
		} else
			weixinFriend.setVisibility(View.GONE);
		
		View weixinTimeline = v.findViewById(R.id.recommend_weixin_timeline);
		weixinTimeline.setOnClickListener(listener);
		if (isWeChatInstalled) {
			weixinTimeline.setOnClickListener(listener);
			weixinTimeline.setVisibility(View.VISIBLE);
		} else
			weixinTimeline.setVisibility(View.GONE);
		
		v.findViewById(R.id.recommend_renren).setOnClickListener(listener);
		// The Renren and invite-help entries are clickable whatever apps are installed.
		v.findViewById(R.id.invite_help).setOnClickListener(listener);
		
		return v;
	}

	/**
	 * Each hook casts the host to ItemDetailActivity, so the menu must live in one. The activity
	 * method reached is the one written in the body, not one implied by the hook's name, so read
	 * the body when wiring an entry.
	 */
	final void onCloseItemClick() {
		((ItemDetailActivity) getActivity()).onRefundClick();
	}


	final void onDealFinishedClick() {
		((ItemDetailActivity) getActivity()).onCopyLinkClick();
	}

	final void onCopyClick() {
		((ItemDetailActivity) getActivity()).onShareWeiboClick();
	}
	
	final void onShareSinaClick() {
		((ItemDetailActivity) getActivity()).onWeixinFriendClick();
	}
	
	final void onShareQqZoneClick() {
		((ItemDetailActivity) getActivity()).onWeixinTimelineClick();
	}
	
	final void onShareQqFriendClick() {
		((ItemDetailActivity) getActivity()).onShareQqClick();
	}
	
	final void onShareWeixinFriendClick() {
		((ItemDetailActivity) getActivity()).onShareQzoneClick();
	}
	
	final void onShareWeixinTimelineClick() {
		((ItemDetailActivity) getActivity()).onShareRenrenClick();
	}
}
