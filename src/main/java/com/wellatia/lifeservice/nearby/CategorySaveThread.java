/*
 * Writes the given categories to the cache file off the calling thread, then posts a completion
 * notice if a listener is set, even when the write failed.
 */
package com.wellatia.lifeservice.nearby;

import java.util.List;

class CategorySaveThread extends Thread {
	final ServiceCategoryCache owner;
	final List categories;

	CategorySaveThread(ServiceCategoryCache cacheManager, List categories) {
		owner = cacheManager;
		this.categories = categories;
	}

	@Override
	public void run() {
		owner.saveCategories(categories);
		if (owner.listener != null) {
			owner.handler.post(new CategorySaveNotifier(this));
		}
	}
}
