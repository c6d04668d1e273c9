/*
 * Supplies the "liked" filter type and a page size of 10 to PostListDataManager's request
 * building.
 */
package com.wellatia.community.adapter;

class LikedDataManager extends PostListDataManager {
	
	private final String type = "liked";
	
	private final int pageSize = 10;
	
	@Override
	protected String getType() {
		return type;
	}
	
	@Override
	protected int getPageSize() {
		return pageSize;
	}
}
