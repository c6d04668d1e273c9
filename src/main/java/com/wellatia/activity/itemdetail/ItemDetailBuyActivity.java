/*
 * Item detail screen that, the first time the item is ready and starting is not blocked, schedules
 * a BuyFragmentRefresher after 300 ms.
 */
package com.wellatia.activity.itemdetail;

import android.os.Handler;

public class ItemDetailBuyActivity extends ItemDetailActivity {
	private Handler handler = new Handler();
	private boolean startPending = true;
	
	@Override
	protected void onItemReady() {
		if(!isStartActionBlocked() && startPending) {
			startPending = false;
			handler.postDelayed(new BuyFragmentRefresher(this), 300);
		}
	}
}
