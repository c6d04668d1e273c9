/*
 * Runs on the thread that WebService.request starts. It drops that thread to background priority,
 * calls the DataLoader, and posts the ApiResponse inside a DataDeliveryTask to the service's
 * main-looper handler, so the callback runs on the main thread.
 */
package com.wellatia.image;

import android.os.Process;

import com.wellatia.data.mode.ApiResponse;

class DataLoadTask implements Runnable {

	final WebService service;

	ResultCallback callback;

	private DataLoader provider;

	public DataLoadTask(WebService service, DataLoader provider,
			ResultCallback callback) {
		this.service = service;
		this.provider = provider;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Moves the current Thread into the background
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		ApiResponse response = provider.loadData();
		service.handler.post(new DataDeliveryTask(this, response));
	}

}
