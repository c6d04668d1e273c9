/*
 * Runnable posted to the main-looper handler that passes a loaded ApiResponse to the originating
 * task's callback, doing nothing when that callback is null.
 */
package com.wellatia.image;

import com.wellatia.data.mode.ApiResponse;

class DataDeliveryTask implements Runnable {

	final DataLoadTask task;

	final ApiResponse data;

	DataDeliveryTask(DataLoadTask task, ApiResponse data) {
		this.task = task;
		this.data = data;
	}

	@Override
	public void run() {
		if (task.callback != null)
			task.callback.onResult(data);
	}

}
