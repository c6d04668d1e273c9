/*
 * Worker thread that writes the given data to the cache file. If a callback is set, it then posts
 * onSaveComplete through the handler.
 */
package com.wellatia.category;

class SaveTask extends Thread{
	
	final CategoryCacheManager cacheManager;
	final CategoryData data;
	
	SaveTask(CategoryCacheManager cacheManager, CategoryData data) {
		this.cacheManager = cacheManager;
		this.data = data;
	}
	
	@Override
	public void run() {
		cacheManager.save(data);
		
		if(cacheManager.callback!=null){
			cacheManager.handler.post(new SaveCallbackRunnable(this));
		}
	}
}
