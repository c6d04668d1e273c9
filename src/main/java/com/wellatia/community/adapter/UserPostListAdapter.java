/*
 * Lists one user's posts using the plain PostViewHolder, and opens a post's detail screen when its
 * row is tapped.
 */
package com.wellatia.community.adapter;

import android.app.Activity;
import android.view.View;

import com.wellatia.R;
import com.wellatia.community.postdetail.PostDetailActivity;
import com.wellatia.data.mode.community.PostItemData;

public class UserPostListAdapter extends PostListBaseAdapter {
	
	private Activity activity;
	
	public UserPostListAdapter(Activity activity, String userId) {
		super(activity);
		this.activity = activity;
		setDataSource(new UserPostDataManager(this, userId));
	}
	
	@Override
	protected int getLayoutRes() {
		return R.layout.user_post_item;
	}
	
	@Override
	protected PostViewHolder createHolder() {
		return new PostViewHolder();
	}
	
	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);
		// Makes the whole row clickable, so its click reaches onOtherClick with the root's id.
		view.setOnClickListener(this);
	}
	
	@Override
	protected void onOtherClick(View view) {
		switch (view.getId()) {
		// Assumes the row layout's root has the id item_root. Other ids go to the base handler.
		case R.id.item_root:
			openPost(view);
			break;
		
		default:
			super.onOtherClick(view);
			break;
		}
	}
	
	private void openPost(View view) {
		Object obj = view.getTag(R.id.tag_key_position);
		// If no position tag is set on the row, the tap does nothing.
		if (obj != null) {
			int pos = (Integer)obj;
			PostItemData item = (PostItemData)getItem(pos);
			// Opens the detail screen with false and request code 0.
			PostDetailActivity.startForResult(item.getPostId(), false, activity, 0);
		}
	}
}
