/*
 * Handles the server response to the category request that CategoryListAdapter sends, and works
 * directly on the adapter's package-visible fields.
 */
package com.wellatia.category;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.CatInfoResult;
import com.wellatia.image.ResultCallback;

class ListResponseCallback implements ResultCallback {
	final CategoryListAdapter adapter;

	ListResponseCallback(CategoryListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onResult(ApiResponse resp) {
		// Cleared first on both success and failure, so a later fetch can start and the loading
		// indicator is dismissed.
		adapter.loading = false;
		if(adapter.listener!=null){
			adapter.listener.onLoadFinished();
		}
		
		if (resp != null && resp.isSucceeded()) {
			CatInfoResult result = (CatInfoResult) resp;
			String updateTime = result.getUpdateTime();
			// A null or unchanged update stamp means nothing new, so the shown list and the cache
			// are left as they are.
			if (updateTime == null || updateTime.equals(adapter.updateTime)) {
				return;
			}
			adapter.updateTime = updateTime;
			adapter.items = result.getCategories();
			adapter.notifyDataSetChanged();
			
			adapter.cacheResult(result);
		} else {
			String msg;
			if (resp != null) {
				msg = resp.getMessage();
			} else {
				// Fallback message used when no response object arrived at all.
				msg = "没有获取到数据，网络好像出问题了？";
			}
			if(adapter.listener!=null){
				adapter.listener.onError(msg);
			}
		}
	}
}
