/*
 * Maps each ShareTargetListener callback to one MainActivity method: the two dialog flows, trade
 * data loading and mobile binding, with no other work done here.
 */
package com.wellatia.activity;

import com.wellatia.adapter.ShareTargetListener;

class MainActionListener implements ShareTargetListener {

	final MainActivity activity;
	
	MainActionListener(MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void shareWeibo() {
		activity.startDialogFlowA();
	}

	@Override
	public void shareQq() {	
		activity.startDialogFlowB();
	}

	@Override
	public void shareWeixin() {
		activity.loadTradeData();
	}

	@Override
	public void shareMobile() {
		activity.startMobileBind();
	}	
}
