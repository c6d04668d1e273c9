/*
 * Callbacks a user info screen provides: showing and hiding loading, and toggling the prevented
 * flag.
 */
package com.wellatia.userinfo;

public interface UserInfoCallbacks {

	void showLoading();

	void hideLoading();

	void togglePrevented();
}
