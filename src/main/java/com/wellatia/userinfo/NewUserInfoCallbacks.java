/*
 * Adds a request to open the share menu to the user info callbacks.
 */
package com.wellatia.userinfo;

public interface NewUserInfoCallbacks extends UserInfoCallbacks {
	void openShareMenu();
}
