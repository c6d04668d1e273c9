/*
 * Shows the users who liked one post, paged by a LikersDataManager built from the id given to the
 * constructor. getView reuses a recycled row when one is passed. Otherwise it inflates a new row
 * and stores a LikerHolder in its tag. bindLiker then fills that holder from the UserTimeInfo at
 * the position.
 */
package com.wellatia.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.data.mode.community.UserTimeInfo;
import com.wellatia.image.ImageLoader;

public class LikersAdapter extends BaseListAdapter {
	
	private ImageLoader imageLoader;
	
	private LayoutInflater inflater;
	
	private Context context;
	
	public LikersAdapter(Context context, String id) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// If this returns null, loadAvatar skips image loading and avatars keep whatever they
		// showed before.
		imageLoader = ImageLoader.getDefaultInstance();
		setDataSource(new LikersDataManager(id));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position is checked before a view is created or bound.
		checkPosition(position);
		// A recycled row already carries its LikerHolder in its tag from createView.
		View view = convertView == null ? createView() : convertView;
		bindLiker(view, position);
		return view;
	}
	
	private View createView() {
		final View view =
			inflater.inflate(R.layout.likers_list_item, null);
		final LikerHolder holder = new LikerHolder();
		holder.avatarView = (ImageView)view.findViewById(R.id.iv_avatar);
		holder.vipMark = (ImageView)view.findViewById(R.id.vip_mark);
		holder.nickText = (TextView)view.findViewById(R.id.tv_nick);
		holder.timeText = (TextView)view.findViewById(R.id.tv_time);
		// The holder goes in the untagged slot. bindLiker keeps the position under a separate key
		// so the two do not overwrite each other.
		view.setTag(holder);
		return view;
	}
	
	private void bindLiker(View view, int position) {
		// Stored even when the item is null, so the position tag always matches the current row.
		view.setTag(R.id.tag_key_position, position);
		final UserTimeInfo item = (UserTimeInfo)getItem(position);
		// A null item leaves a recycled row showing the previous liker's content.
		if (item != null) {
			final LikerHolder holder = (LikerHolder)view.getTag();
			if (item.getUser().isVip()) {
				holder.vipMark.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the mark's space, so rows stay aligned.
				holder.vipMark.setVisibility(View.INVISIBLE);
			}
			loadAvatar(holder.avatarView, item.getUser().getAvatarUrl());
			holder.nickText.setText(item.getUser().getNick());
			holder.timeText.setText(item.getTime());
		}
	}
	
	/**
	 * The parameter is named nick, but bindLiker passes the liker's avatar URL.
	 */
	private void loadAvatar(ImageView imageView, String nick) {
		if (imageLoader != null) {
			imageLoader.display(imageView, nick);
		}
	}
}
