/*
 * Routes a share dialog choice to WeChat: 1 shares to a friend, 2 to the timeline, and other
 * values are ignored.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.widget.ShareDialogListener;

class SortMenuListener implements ShareDialogListener {
	final ItemDetailActivity activity;

	SortMenuListener(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int which) {
		switch (which) {
		case 1:
			activity.onWeixinFriendClick();
			break;
		case 2:
			activity.onWeixinTimelineClick();
			break;
		}
	}
}
