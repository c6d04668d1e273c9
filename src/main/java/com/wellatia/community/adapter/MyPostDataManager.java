/*
 * Supplies the "mine" filter type and a page size of 10 to PostListDataManager.
 */
package com.wellatia.community.adapter;

class MyPostDataManager extends PostListDataManager {
	
	private final String type = "mine";
	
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
