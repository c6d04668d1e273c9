/*
 * Runnable posted to the cache's handler to report a finished save on the handler's thread.
 */
package com.wellatia.lifeservice.nearby;

class CategorySaveNotifier implements Runnable {
	final CategorySaveThread saveThread;

	CategorySaveNotifier(CategorySaveThread saveThread) {
		this.saveThread = saveThread;
	}

	@Override
	public void run() {
		saveThread.owner.listener.onSaveComplete();
	}
}
