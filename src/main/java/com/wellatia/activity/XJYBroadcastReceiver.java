/*
 * Handles in-app broadcasts for the base activity by action. Return-home finishes the activity,
 * and a new-message notice is dispatched as a home intent. An app-foreground notice, when the
 * activity is not paused, sets PushMessageHandler.broadcastOnly and aborts the broadcast. Unknown
 * or null actions are ignored.
 */
package com.wellatia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellatia.push.PushMessageHandler;

/**
 * 来自程序内的广播接收器。
 * 
 */
class XJYBroadcastReceiver extends BroadcastReceiver {
	/**
	 * 承载此控制器的Activity。
	 */
	final XJYActivity activity;

	XJYBroadcastReceiver(XJYActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			if (action.equals("com.wellatia.return_home")) {
				// 响应返回主页。
				activity.finish();
			} else if (action.equals("com.wellatia.notify_new_msg")) {
				// 收到新消息。
				XJYActivity.dispatchHomeIntent(activity, intent);
			} else if (action.equals("com.wellatia.app_foreground")
					&& !activity.paused) {
				// 收到切换到前台的通知，做标记并阻断广播继续传播。
				PushMessageHandler.broadcastOnly = true;
				// abortBroadcast only takes effect for ordered broadcasts, where it keeps
				// lower-priority receivers from getting this one.
				abortBroadcast();
			}
		}
	}
}
