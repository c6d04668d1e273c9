/*
 * Runnable that later calls notifyNewMessage on a PushMessageHandler; dispatch posts it on the
 * main looper with a five-second delay.
 */
package com.wellatia.push;

import android.content.Context;

class DeferredNotifyTask implements Runnable{

	final PushMessageHandler handler;
	final Context context;
	
	DeferredNotifyTask(PushMessageHandler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}
	
	@Override
	public void run() {
		handler.notifyNewMessage(context);
	}

}
