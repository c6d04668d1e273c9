package com.wellatia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that passes the WeChat share result to the promotion page when the
 * send-finished action arrives.
 */
class PromotionShareReceiver extends BroadcastReceiver {

	final PromotionWapPageActivity activity;
	
	PromotionShareReceiver(PromotionWapPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
				
		// A null action makes equals throw; that exception, and any other, is caught and only
		// printed.
		try {
			String action = intent.getAction();

			if (action.equals("com.wellatia.send_weixin_finished")) {
				// The result defaults to 1 when the intent has no such extra.
				int result = intent.getIntExtra(
						"xjy_share_to_weixin_result", 1);
				activity.handleShareResult(result);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
