/*
 * Supplies the "free" filter type and a page size of 10 to the location-aware post-list requests
 * built by LocationDataManager.
 */
package com.wellatia.community.adapter;

class FreeDataManager extends LocationDataManager {
	
	private final String type = "free";
	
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
