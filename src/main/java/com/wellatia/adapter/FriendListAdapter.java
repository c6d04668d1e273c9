/*
 * Shows the friend list and switches between the full source list and a nickname-filtered list.
 * FriendFilter reads rows through getSourceCount and getSourceItem and writes filteredItems and
 * filtering. getCount and getItem then serve whichever list is active. Rows are inflated once with
 * a FriendViewHolder as their tag and rebound on reuse. The contact button carries its row
 * position as a tag, and a click on it opens a chat with that friend.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.chat.ChatWithoutItemActivity;
import com.wellatia.data.SingleListDataManager;
import com.wellatia.data.mode.FriendInfo;
import com.wellatia.image.ImageLoader;
import com.wellatia.userinfo.NewUserInfoActivity;
import com.wellatia.widget.ElasticWidthLayout;

import java.util.List;

public class FriendListAdapter extends BaseListAdapter implements View.OnClickListener, Filterable {

	private Context context;
	private SingleListDataManager dataSource;
	private LayoutInflater inflater;
	/**
	 * Set by FriendFilter.publishResults; null after a filter with an empty keyword.
	 */
	List filteredItems;
	/**
	 * When true, getCount and getItem read filteredItems instead of the data source.
	 */
	boolean filtering = false;
	FilterStateListener filterListener;

	public FriendListAdapter(Context context) {
		this.context = context;
		dataSource = new SingleListDataManager();
		this.setDataSource(dataSource);
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// Every position passed to getItem, openChat or showUserProfile is read against the list
		// chosen here.
		return filtering ? this.getFilteredCount() : super.getCount();
	}

	public int getSourceCount() {
		return super.getCount();
	}

	private int getFilteredCount() {
		return filteredItems == null ? 0 : filteredItems.size();
	}

	@Override
	public Object getItem(int position) {
		return filtering ? this.getFilteredItem(position) : super.getItem(position);
	}

	Object getSourceItem(int position) {
		return super.getItem(position);
	}

	private Object getFilteredItem(int position) {
		// Positions past the end of the filtered list yield null instead of throwing.
		return filteredItems == null || filteredItems.size() <= position ? null : filteredItems.get(position);
	}

	public void clearNewFriendFlags() {
		// Reads the source list, so the new flag is cleared for every friend even while a filter
		// hides some of them.
		final int count = super.getCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				FriendInfo info = (FriendInfo) this.getSourceItem(i);
				if (info != null) {
					info.isNew = false;
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Filterable#getFilter()
	 */
	@Override
	public Filter getFilter() {
		// A new filter is created on each call; the only state it holds is the adapter reference.
		return new FriendFilter(this);
	}

	public void applyFilter(String filter) {
		// Filtering runs through the Filter base class, and the rows change only once
		// publishResults has set the new list.
		getFilter().filter(filter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createItemView();
		}
		bindItemView(position, convertView);
		return convertView;
	}

	private void bindItemView(int position, View convertView) {
		// Any exception while binding, such as a null item from getItem, is caught below and only
		// printed.
		try {
			// The position is stored under its own key because the plain tag already holds the
			// view holder.
			convertView.setTag(R.id.tag_key_position, position);
			FriendViewHolder viewHolder = (FriendViewHolder) convertView.getTag();
			// onClick reads this tag to find the friend to chat with.
			viewHolder.contactButton.setTag(position);

			FriendInfo item = (FriendInfo) getItem(position);
			loadAvatar(viewHolder.avatar, item.bigAvatar);
			if (item.isMember) {
				viewHolder.vipMark.setVisibility(View.VISIBLE);
			} else {
				viewHolder.vipMark.setVisibility(View.INVISIBLE);
			}
			if (item.isNew) {
				viewHolder.newFriendMark.setVisibility(View.VISIBLE);
			} else {
				viewHolder.newFriendMark.setVisibility(View.GONE);
			}
			viewHolder.nickName.setText(item.nick);
			viewHolder.relationLabel.setText(item.relationDesp);
			if (item.dealInfo != null) {
				// The total comes from the deal info, and each of the first image URLs goes into the picture
				// view at the same index.
				viewHolder.imagePanel.setTotalItemCount(item.dealInfo.totalCount);
				List<String> bImages = item.dealInfo.imageUrls;
				if (bImages != null && bImages.size() > 0) {
					final int count = bImages.size();
					// At most as many pictures load as there are picture views, three; for
					// example, five URLs fill only the first three views.
					for (int index = 0; index < count && index < viewHolder.pictureViews.length; index++) {
						loadAvatar(viewHolder.pictureViews[index], bImages.get(index));
					}
				} else {
					viewHolder.imagePanel.setTotalItemCount(0);
				}
			} else {
				viewHolder.imagePanel.setTotalItemCount(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void loadAvatar(ImageView iv, String url) {
		ImageLoader.getDefaultInstance().display(iv, url);
	}

	private View createItemView() {
		View view;
		// The row is inflated with a null parent, so the layout params of its root element are not
		// taken from the list.
		view = inflater.inflate(R.layout.list_item_friend_info, null);
		FriendViewHolder viewHolder = new FriendViewHolder();
		viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_avatar);
		viewHolder.vipMark = view.findViewById(R.id.iv_vip_mark);
		viewHolder.newFriendMark = view.findViewById(R.id.iv_new_friend_hint);
		viewHolder.nickName = (TextView) view.findViewById(R.id.tv_nick);
		viewHolder.relationLabel = (TextView) view.findViewById(R.id.tv_relation);
		viewHolder.contactButton = view.findViewById(R.id.tv_contact_it);
		viewHolder.contactButton.setOnClickListener(this);
		viewHolder.imagePanel = (ElasticWidthLayout) view.findViewById(R.id.imagePanel);
		viewHolder.pictureViews[0] = (ImageView) view.findViewById(R.id.iv_picture_1);
		viewHolder.pictureViews[1] = (ImageView) view.findViewById(R.id.iv_picture_2);
		viewHolder.pictureViews[2] = (ImageView) view.findViewById(R.id.iv_picture_3);
		view.setTag(viewHolder);
		return view;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		switch (v.getId()) {
		case R.id.tv_contact_it:
			// Clicks on a view whose tag is not an Integer position are ignored.
			if (tag instanceof Integer) {
				this.openChat((Integer) tag);
			}
			break;
		default:
			break;
		}
	}

	private void openChat(int position) {
		FriendInfo friend = (FriendInfo) getItem(position);
		if (friend != null) {
			ChatWithoutItemActivity.start2(friend.userId, friend.nick, context);
		}
	}

	public void showUserProfile(int position) {
		FriendInfo friend = (FriendInfo) getItem(position);
		// The profile opened is that of the friend at this position in the active list.
		openUserProfile(friend.userId);
	}

	private void openUserProfile(String userId) {
		NewUserInfoActivity.start(context, userId);
	}

	public void setFilterListener(FilterStateListener listener) {
		this.filterListener = listener;
	}

}
