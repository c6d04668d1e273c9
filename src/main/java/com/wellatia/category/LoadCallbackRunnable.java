/*
 * Hands the loaded data, which may be null, to the manager's callback on the handler's thread.
 */
package com.wellatia.category;

class LoadCallbackRunnable implements Runnable {
	final LoadTask loadTask;
	final CategoryData result;
	
	LoadCallbackRunnable(LoadTask loadTask, CategoryData result) {
		this.loadTask = loadTask;
		this.result = result;
	}

	@Override
	public void run() {
		loadTask.cacheManager.callback.onCategoriesLoaded(result);
	}
}
