/*
 * Once binding finishes, starts the Weibo share only if the activity now has a Weibo binding.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.BindListener;

class RetryCallback implements BindListener {
	final ItemDetailActivity activity;

	RetryCallback(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBind() {
		if (activity.hasWeiboBinding()) activity.onShareWeiboClick();
	}
}
