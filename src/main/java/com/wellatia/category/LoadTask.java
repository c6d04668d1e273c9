/*
 * Worker thread that reads the cache file and resolves icon types off the UI thread. It then posts
 * the result, which may be null, to the handler, but only when a callback is set.
 */
package com.wellatia.category;

class LoadTask extends Thread {
	final CategoryCacheManager cacheManager;

	LoadTask(CategoryCacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}
	
	@Override
	public void run() {
		CategoryData data = cacheManager.load();
		cacheManager.prepareCategories(data);
		
		if(cacheManager.callback!=null){
			cacheManager.handler.post(new LoadCallbackRunnable(this, data));
		}
	}
}
