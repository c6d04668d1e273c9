/*
 * Shows items for a keyword in two typed columns, loaded through a RecommendDataManager.
 */
package com.wellatia.adapter;

import android.content.Context;

import com.wellatia.data.RecommendDataManager;

/**
 * 数据列表Adapter
 */
public class SearchItemsAdapter extends TypedTwoColumnAdapter {

	public SearchItemsAdapter(Context context, String keyword) {

		super(context);
		setDataSource(new RecommendDataManager(keyword));
	}
}
