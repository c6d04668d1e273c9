/*
 * Callbacks for EditMobileDialog's change-mobile and change-password actions.
 */
package com.wellatia.widget;

public interface EditMobileListener {

	void onChangeMobile();
	
	void onChangePassword();
}
