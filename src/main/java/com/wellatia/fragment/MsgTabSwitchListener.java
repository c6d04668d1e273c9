package com.wellatia.fragment;

import com.wellatia.adapter.PositionCallback;

class MsgTabSwitchListener implements PositionCallback {

	final MsgExpListFragment fragment;

	MsgTabSwitchListener(MsgExpListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onPosition(int position) {
		// Positions 0, 1 and 2 ask to bind Weibo, QQ and the mobile number. Any other position is
		// ignored.
		switch (position) {
		case 0:
			this.fragment.notifyCenterResetMessageState();
			break;
		case 1:
			this.fragment.notifyCenterTabB();
			break;
		case 2:
			this.fragment.notifyCenterBindMobile();
			break;
		default:
		}
	}
}
