/*
 * Item detail screen that posts a PublishSuccessToast at most once per activity, but not on the
 * first run ever, when the stored published flag is written instead.
 */
package com.wellatia.activity.itemdetail;

import android.content.SharedPreferences;
import android.os.Handler;

public class ItemDetailNewActivity extends ItemDetailActivity {
	private boolean startPending  = true;

	@Override
	protected void onItemReady() {
		// initServices runs whenever starting isn't blocked. On the first run it writes
		// published=true and returns true, so there is no toast; later runs return false, and the
		// toast shows if it is still pending.
		if(!isStartActionBlocked() && !initServices() && startPending) {
			startPending = false;
			new Handler().postDelayed(new PublishSuccessToast(this), 100);
		}
	}
	
	private boolean initServices() {
		SharedPreferences sp = getSharedPreferences("settings", 0);
		
		boolean published = sp.getBoolean("published", false);
		
		if(!published) {
			SharedPreferences.Editor ed = sp.edit();
			ed.putBoolean("published", true);
			ed.commit();
			
			return true;
		}
		
		return false;
	}
}
