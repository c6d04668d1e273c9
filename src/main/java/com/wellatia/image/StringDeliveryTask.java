/*
 * Runnable posted by StringFetchTask that hands the downloaded path to its PathCallback, doing
 * nothing when no callback is set.
 */
package com.wellatia.image;

class StringDeliveryTask implements Runnable {
	
	final StringFetchTask task;
	
	final String result;
	
	StringDeliveryTask(StringFetchTask task, String result) { 
		this.task = task;
		this.result = result;
	}
	
	@Override
	public void run() {
		if (task.callback != null)
			task.callback.onPath(result);
	}
	
}
