/*
 * Lists the items of a UserItemsDataManager built from the keyword, in two columns.
 */
package com.wellatia.adapter;

import android.content.Context;

import com.wellatia.data.SelectableItemList;
import com.wellatia.data.UserItemsDataManager;
import com.wellatia.data.mode.ItemBrief;

/**
 * 数据列表Adapter
 */
public class KeywordItemsAdapter extends TypedTwoColumnAdapter {

	private String keyword;

	public KeywordItemsAdapter(Context context, String keyword) {
		super(context);
		// Assigned before setDataSource because createItemList reads it.
		this.keyword = keyword;
		setDataSource(createItemList());
	}

	private SelectableItemList createItemList() {

		return new UserItemsDataManager(keyword);
	}

	public String getFirstImageUrl() {

		// A row count above zero means there is at least one item; getItem takes item index 0.
		if (getCount() > 0) {
			Object item = getItem(0);

			if (item instanceof ItemBrief) {
				return ((ItemBrief) item).mediumImageUrl;
			}
		}
		return null;
	}
}
