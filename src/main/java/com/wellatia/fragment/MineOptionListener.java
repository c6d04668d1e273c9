/*
 * Forwards the edit-mobile widget's two choices, changing the mobile number or changing the
 * password, to the matching fragment methods.
 */
package com.wellatia.fragment;

import com.wellatia.widget.EditMobileListener;

class MineOptionListener implements EditMobileListener {

	final MineFragment fragment;
	
	MineOptionListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChangeMobile() {
		this.fragment.changeMobile();
	}

	@Override
	public void onChangePassword() {
		this.fragment.changePassword();
	}
}
