/*
 * Handles the server's category response. It clears the loading flag and reports that loading
 * finished. On success it shows the new categories and saves them to the cache; otherwise it
 * passes the server message, or a network notice, to the listener.
 */
package com.wellatia.lifeservice.nearby;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ServiceCategoryResponse;
import com.wellatia.image.ResultCallback;

class CategoryLoadCallback implements ResultCallback {

    final ServiceCategoryAdapter adapter;

    CategoryLoadCallback(ServiceCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(ApiResponse response) {
        // Cleared first, so a later loadCategories call can start a new request even after a
        // failure.
        adapter.loading = false;
        if (adapter.listener != null) {
            adapter.listener.onLoadFinished();
        }

        if (response != null && response.isSucceeded()) {
            ServiceCategoryResponse categoryResponse = (ServiceCategoryResponse) response;
            adapter.categories = categoryResponse.getCategories();
            adapter.notifyDataSetChanged();
            adapter.saveCategories(adapter.categories);
        } else {
            String message = response != null ? response.getMessage() : "没有获取到数据，网络好像出问题了？";
            if (adapter.listener != null) {
                adapter.listener.onMessage(message);
            }
        }
    }

}
