package com.wellatia.fragment;

import com.wellatia.adapter.PositionCallback;

class MsgTabSwitchListener implements PositionCallback {

	final MsgExpListFragment fragment;

	MsgTabSwitchListener(MsgExpListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onPosition(int position) {
		// Positions 0, 1 and 2 map to showLoading, notifyCenterTabB and hideLoading. Any other
		// position is ignored.
		switch (position) {
		case 0:
			this.fragment.showLoading();
			break;
		case 1:
			this.fragment.notifyCenterTabB();
			break;
		case 2:
			this.fragment.hideLoading();
			break;
		default:
		}
	}
}
