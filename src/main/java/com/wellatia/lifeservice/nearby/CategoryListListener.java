/*
 * Handles results from the category cache: any cached categories are shown at once, and then the
 * adapter is asked to load from the server.
 */
package com.wellatia.lifeservice.nearby;

import java.util.List;

class CategoryListListener implements CategoryListener {

    final ServiceCategoryAdapter adapter;

    CategoryListListener(ServiceCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSaveComplete() {
    }

    @Override
    public void onLoadComplete(List categories) {
        // A null or empty cache leaves the current list unchanged.
        if (categories != null && categories.size() > 0) {
            adapter.categories = categories;
            adapter.notifyDataSetChanged();
        }
        adapter.loadCategories();
    }

}
