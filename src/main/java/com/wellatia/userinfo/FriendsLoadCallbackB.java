/*
 * Forwards a menu request result to UserActionMenu. Unless the menu's blocked flag is set, it
 * calls notifyDone first and then handleResult with the response.
 */
package com.wellatia.userinfo;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class FriendsLoadCallbackB implements ResultCallback {

	final UserActionMenu menu;
	
	FriendsLoadCallbackB(UserActionMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onResult(ApiResponse apiResponse) {
		if (!menu.blocked) {
			menu.notifyDone();
			menu.handleResult(apiResponse);
		}
	}
}
