/*
 * Runs onSaveComplete on the handler's thread after a SaveTask finishes.
 */
package com.wellatia.category;

class SaveCallbackRunnable implements Runnable {
	final SaveTask saveTask;
	
	SaveCallbackRunnable(SaveTask saveTask) {
		this.saveTask = saveTask;
	}
	
	@Override
	public void run() {
		saveTask.cacheManager.callback.onSaveComplete();
	}
}
