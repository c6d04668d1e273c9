/*
 * Shows one user's items in two columns from a UserItemsDataManager, styling rows as a framed
 * table: the last row gets the bottom background, others the middle one, and the first row gets
 * extra top padding. Clicks also log an analytics event.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.wellatia.R;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.UserItemsDataManager;
import com.wellatia.data.SelectableItemList;

public class UserInfoAdapter extends TwoColumnAdapter {

	private String userId;
	private UserItemsDataManager userInfo;

	private int paddingTop = 0;
	private int paddingBottom = 0;
	private int rowSpacing = 0;

	public UserInfoAdapter(Context context, String userId) {
		super(context);

		this.userId = userId;
		// userId must be set first because createUserInfoList passes it to the data manager.
		setDataSource(createUserInfoList());

		// 用于设置item边框样式
		Resources resources = context.getResources();
		paddingTop = resources
				.getDimensionPixelSize(R.dimen.user_info_item_list_padding_top);
		paddingBottom = resources
				.getDimensionPixelSize(R.dimen.user_info_item_list_padding_bottom);
		rowSpacing = resources
				.getDimensionPixelSize(R.dimen.user_info_item_list_blank_between_row);
	}

	@Override
	public void onClick(View view) {

		// The event is logged after the normal handling, even when the click only shows the data
		// error.
		super.onClick(view);

		AnalyticsUtil.onEvent(getContext(), "user_info_item_detail");
	}

	@Override
	public int getItemCount() {
		return userInfo != null ? userInfo.getCount() : 0;
	}

	private SelectableItemList createUserInfoList() {

		// Also kept in userInfo, which getCount reads.
		userInfo = new UserItemsDataManager(userId);
		return userInfo;
	}

	@Override
	protected void onBindRow(View convertView, int position) {
		applyRowStyle(convertView, position);
	}

	private void applyRowStyle(View convertView, int position) {

		// getCount counts rows, so a single row is both first and last and gets top and bottom
		// padding; for example, 2 items give 1 row.
		if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.table_bg_bottom);

			if (position == 0) {
				convertView.setPadding(0, paddingTop, 0, paddingBottom);
			} else {
				convertView.setPadding(0, 0, 0, paddingBottom);
			}
		} else {
			convertView.setBackgroundResource(R.drawable.table_bg_middle);

			if (position == 0) {
				convertView.setPadding(0, paddingTop, 0, rowSpacing);
			} else {
				convertView.setPadding(0, 0, 0, rowSpacing);
			}
		}
	}
}
