/*
 * Lists posts of the "mine" type from a MyPostDataManager, with a last-edited line. Only the
 * edit-time view is added to the shared holder. openUser removes held posts by id and then redraws
 * the list.
 */
package com.wellatia.community.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.community.PostItemData;

public class MyPostAdapter extends PostListBaseAdapter {
	
	private MyPostDataManager dataManager;
	
	/**
	 * Chinese prefix meaning "last edit time". %s receives getLastEditTime.
	 */
	private final String editTimeFormat = "最后编辑时间：%s";
	
	public MyPostAdapter(Activity activity) {
		super(activity);
		dataManager = new MyPostDataManager();
		setDataSource(dataManager);
	}
	
	public void openUser(String argument) {
		// The redraw below runs whether or not a manager is set.
		if (dataManager != null) {
			dataManager.notifyNoData(argument);
		}
		notifyDataSetChanged();
	}
	
	@Override
	protected int getLayoutRes() {
		return R.layout.my_post_item;
	}
	
	@Override
	protected PostViewHolder createHolder() {
		return new MyPostHolder();
	}
	
	@Override
	protected void onHolderBound(View view, PostViewHolder args) {
		((MyPostHolder)args).editTimeText =
			(TextView)view.findViewById(R.id.tv_last_edit_time);
	}
	
	@Override
	protected void onBindItem(View view, int position) {
		PostItemData item = (PostItemData)getItem(position);
		// A null item leaves the recycled row's edit-time text unchanged.
		if (item != null) {
			((MyPostHolder)view.getTag()).editTimeText.setText(String.format(
				editTimeFormat, item.getLastEditTime()));
		}
	}
	
	@Override
	protected boolean isFromZoneList() {
		return false;
	}
}
