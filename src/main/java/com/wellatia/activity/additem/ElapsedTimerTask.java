/*
 * Timer task that computes elapsed time since lastRecordStart, stores whole seconds in
 * recordLength and posts the label update. On each tick at or past 60000 ms it also posts
 * MaxLengthRunnable.
 */
package com.wellatia.activity.additem;

import java.util.TimerTask;

class ElapsedTimerTask extends TimerTask {

	final AddItemFirstActivity activity;
	
	ElapsedTimerTask(AddItemFirstActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		long elapsedTime = activity.now() - activity.lastRecordStart;
		activity.recordLength = elapsedTime / 1000;
		activity.handler.post(new ElapsedTextUpdater(activity, activity.recordLength));
		if (elapsedTime >= 60000L) {
			activity.handler.post(new MaxLengthRunnable(activity));
		}
	}

}
