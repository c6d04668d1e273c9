/*
 * Background thread that reads the category cache file, calls resolveIcon on each entry, and posts
 * the list, which may be null, to any listener.
 */
package com.wellatia.lifeservice.nearby;

import java.util.List;

class CategoryLoadThread extends Thread {
	final ServiceCategoryCache owner;

	CategoryLoadThread(ServiceCategoryCache cacheManager) {
		owner = cacheManager;
	}

	@Override
	public void run() {
		List categories = owner.readCategories();
		owner.releaseItems(categories);
		if (owner.listener != null) {
			owner.handler.post(new CategoryLoadNotifier(this, categories));
		}
	}
}
