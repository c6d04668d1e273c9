/*
 * Runnable that the load thread posts to the cache's handler, so the listener gets the loaded
 * category list on the handler's thread instead of the worker thread.
 */
package com.wellatia.lifeservice.nearby;

import java.util.List;

class CategoryLoadNotifier implements Runnable {
	final CategoryLoadThread loadThread;
	final List categories;

	CategoryLoadNotifier(CategoryLoadThread loadThread, List categories) {
		this.loadThread = loadThread;
		this.categories = categories;
	}

	@Override
	public void run() {
		loadThread.owner.listener.onLoadComplete(categories);
	}
}
