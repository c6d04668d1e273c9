/*
 * When a bind event fires, calls bindRenren on the activity only if isRenrenBound returns true;
 * otherwise it does nothing.
 */
package com.wellatia.userinfo;

import com.wellatia.data.BindListener;

class ReadyRefreshListenerA implements BindListener {
	final NewUserInfoActivity activity;
	
	ReadyRefreshListenerA(NewUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBind() {
		if (activity.isRenrenBound()) {
			activity.bindRenren();
		}
	}
	
}
