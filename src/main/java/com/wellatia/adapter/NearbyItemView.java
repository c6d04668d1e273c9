/*
 * Two-column list of nearby items backed by its own NearbyItemsDataManager, which the constructor
 * installs as the data source. The city slot shows the item's distance instead. A row click sets
 * ReturnDataState mode two, then runs the base click handling, then logs an open_nearby_item
 * event.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.NearbyItemsDataManager;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.player.ReturnDataState;

public class NearbyItemView extends TwoColumnAdapter{
	
	private NearbyItemsDataManager dataManager;
	
	public NearbyItemView(Context context) {
		super(context);
		dataManager=new NearbyItemsDataManager();
		setDataSource(dataManager);
	}

	public void openItem(int position) {
		dataManager.fillPlaceholders(position);
	}	
	
	@Override
	protected void bindCity(TextView mCity, ItemBrief item) {
		mCity.setText(item.itemDistance);
	}
	
	private void setKeyword(String keyword){
		
	}

	@Override
	public void onClick(View v) {
		ReturnDataState.setModeTwo();
		super.onClick(v);
		AnalyticsUtil.onEvent(getContext(), "open_nearby_item");
	}
	
}
