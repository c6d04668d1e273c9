/*
 * Lists posts with the owner's avatar, VIP mark, nickname and a last-edited line, fed by a
 * LikedDataManager. openUser removes every held post whose id matches its argument and then
 * redraws the list.
 */
package com.wellatia.community.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.community.PostItemData;

public class LikedPostAdapter extends PostListBaseAdapter {
	
	private LikedDataManager dataManager;
	
	/**
	 * Chinese prefix meaning "last edit time". %s receives the post's getLastEditTime value.
	 */
	private final String editTimeFormat = "最后编辑时间：%s";
	
	public LikedPostAdapter(Activity activity) {
		super(activity);
		dataManager = new LikedDataManager();
		setDataSource(dataManager);
	}
	
	public void openUser(String argument) {
		// The list is redrawn even when no manager is set, because notifyDataSetChanged sits
		// outside this check.
		if (dataManager != null) {
			dataManager.notifyNoData(argument);
		}
		notifyDataSetChanged();
	}
	
	@Override
	protected int getLayoutRes() {
		return R.layout.my_liked_post_item;
	}
	
	@Override
	protected PostViewHolder createHolder() {
		return new LikedPostHolder();
	}
	
	@Override
	protected void onHolderBound(View view, PostViewHolder args) {
		LikedPostHolder holder = (LikedPostHolder)args;
		holder.avatarView = (ImageView)view.findViewById(R.id.iv_avatar);
		holder.vipMark = view.findViewById(R.id.vip_mark);
		holder.nickText = (TextView)view.findViewById(R.id.tv_owner_nick);
		holder.timeText3 = (TextView)view.findViewById(R.id.tv_active_time);
	}
	
	@Override
	protected void onBindItem(View view, int position) {
		PostItemData item = (PostItemData)getItem(position);
		if (item != null) {
			LikedPostHolder holder = (LikedPostHolder)view.getTag();
			loadImage(holder.avatarView, item.getOwner().getAvatarUrl());
			// The stored position lets the avatar click handler look up this row's post.
			holder.avatarView.setTag(position);
			holder.avatarView.setOnClickListener(this);
			if (item.getOwner().isVip()) {
				holder.vipMark.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the mark's space so that rows stay aligned.
				holder.vipMark.setVisibility(View.INVISIBLE);
			}
			holder.nickText.setText(item.getOwner().getNick());
			// If getLastEditTime returns null, String.format writes the text "null" after the
			// prefix.
			holder.timeText3.setText(String.format(editTimeFormat,
				item.getLastEditTime()));
		}
	}
}
