/*
 * Continues a QQ share once binding finishes, and does nothing unless the activity now has a QQ
 * binding.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.BindListener;

class CheckNextCallback implements BindListener {
	final ItemDetailActivity activity;

	CheckNextCallback(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBind() {
		if (!activity.hasQqBinding()) return;

		// refreshPending picks Qzone over QQ friends.
		if (activity.refreshPending)
			activity.onShareQzoneClick();
		else activity.onShareQqClick();
	}
}
