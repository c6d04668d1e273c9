/*
 * Binds post rows that show the owner's avatar, VIP mark, nickname and last-active time, and
 * requires a session before opening details, avatars or likes. onHolderBound and onBindItem are
 * final. Subclasses extend them through the bindExtra and bindItemExtra hooks, which run after the
 * shared views have been found or filled. Without a session id, each gated click starts
 * LoginActivity instead of calling the base handler.
 */
package com.wellatia.community.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.community.PostItemData;
import com.wellatia.login.LoginActivity;

public class GeneralPostAdapter extends PostListBaseAdapter {
	
	public GeneralPostAdapter(Activity context) {
		super(context);
	}
	
	@Override
	protected int getLayoutRes() {
		return R.layout.general_post_item;
	}
	
	@Override
	protected PostViewHolder createHolder() {
		return new GeneralHolder();
	}
	
	@Override
	protected final void onHolderBound(View view, PostViewHolder args) {
		final GeneralHolder holder = (GeneralHolder)args;
		holder.avatarView = (ImageView)view.findViewById(R.id.iv_avatar);
		holder.vipMark = view.findViewById(R.id.vip_mark);
		holder.nickText = (TextView)view.findViewById(R.id.tv_owner_nick);
		holder.timeText2 = (TextView)view.findViewById(R.id.tv_active_time);
		bindExtra(view, holder);
	}
	
	/**
	 * Empty hook that subclasses override to look up extra views in the row. NearbyZoneAdapter
	 * uses it for its header.
	 */
	protected void bindExtra(View view, GeneralHolder args) {
	}
	
	@Override
	protected final void onBindItem(View view, int position) {
		PostItemData item = (PostItemData)getItem(position);
		if (item != null) {
			// The tag is expected to hold the holder that was filled in onHolderBound for this
			// recycled row.
			GeneralHolder holder = (GeneralHolder)view.getTag();
			loadImage(holder.avatarView, item.getOwner().getAvatarUrl());
			// The position stored on the avatar lets the shared click handler find the item that
			// was tapped.
			holder.avatarView.setTag(position);
			holder.avatarView.setOnClickListener(this);
			if (item.getOwner().isVip()) {
				holder.vipMark.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the mark's space, so nicknames line up whether
				// or not the owner is a VIP.
				holder.vipMark.setVisibility(View.INVISIBLE);
			}
			holder.nickText.setText(item.getOwner().getNick());
			holder.timeText2.setText(item.getLastActiveTime());
			// Called last, so subclass bindings can override anything set above.
			bindItemExtra(holder, item, position);
		}
	}
	
	protected void bindItemExtra(GeneralHolder holder, PostItemData item,
		int position) {
	}
	
	@Override
	protected void openPostDetail(View view) {
		if (!UserSession.hasSessionId()) {
			LoginActivity.start(context);
		} else {
			super.openPostDetail(view);
		}
	}
	
	@Override
	protected void onAvatarClick(View view) {
		if (!UserSession.hasSessionId()) {
			LoginActivity.start(context);
		} else {
			super.onAvatarClick(view);
		}
	}
	
	@Override
	protected void onLikeClick(View view) {
		if (!UserSession.hasSessionId()) {
			LoginActivity.start(context);
		} else {
			super.onLikeClick(view);
		}
	}
}
