/*
 * Reply pager of 10 per page whose getType is the search keyword, so TopicDataManager sends the
 * keyword as each request's reply id.
 */
package com.wellatia.community.adapter;

class SearchPostDataManager extends TopicDataManager {
	
	private String keyword;
	
	private final int pageSize = 10;
	
	public SearchPostDataManager(String url, String k) {
		super(url);
		keyword = k;
	}
	
	@Override
	protected String getType() {
		return keyword;
	}
	
	@Override
	protected int getPageSize() {
		return pageSize;
	}
}
