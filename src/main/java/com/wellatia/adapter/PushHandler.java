/*
 * Callback that receives a single PushData message.
 */
package com.wellatia.adapter;

import com.wellatia.push.PushData;

public interface PushHandler {
	public void onPush(PushData msg);
}
