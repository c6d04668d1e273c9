/*
 * When a bind event fires, calls shareToWeibo on the activity only if isWeiboBound returns true;
 * otherwise it does nothing.
 */
package com.wellatia.userinfo;

import com.wellatia.data.BindListener;

class ReadyRefreshListenerB implements BindListener {
	
	final NewUserInfoActivity activity;
	
	ReadyRefreshListenerB(NewUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBind() {
		if (activity.isWeiboBound()) {
			activity.shareToWeibo();
		}
	}
	
}
