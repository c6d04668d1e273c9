package com.wellatia.activity;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.TbdItemsResponse;
import com.wellatia.image.ResultCallback;

/**
 * Handles the item-detail response for MainActivity and shows a trade notice when the response
 * carries both a detail and a positive count.
 */
class MainItemDetailCallback implements ResultCallback {

	final MainActivity activity;
	
	MainItemDetailCallback(MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onResult(ApiResponse response) {

		// isAlive is read statically from MainActivity, so the check is not tied to the instance
		// held here.
		if (MainActivity.isAlive && response != null && response.isSucceeded()) {
			TbdItemsResponse itemsResponse = (TbdItemsResponse) response;
			
			ItemDetail detail = itemsResponse.getItemDetail();
			
			int choice = itemsResponse.getCount();
			
			// A missing detail or a count of 0 or less shows nothing; the count becomes the
			// dialog's choice.
			if (detail != null && choice > 0) {
				MainActivity.showTradeNoticeBridge(activity, choice, detail);
			}
		}		
	}
	
}
