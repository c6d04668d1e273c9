/*
 * Receives cache results, posted through the manager's Handler once each background load or save
 * finishes.
 */
package com.wellatia.category;

public interface CategoryCacheCallback {
	public void onCategoriesLoaded(CategoryData data);
	public void onSaveComplete();
}
