/*
 * Pages posts of the "byUser" type, 10 at a time. The user id given to the constructor is returned
 * by getFilter, so PostListDataManager sends it as the query user id. The creating adapter is kept
 * in owner.
 */
package com.wellatia.community.adapter;

public class UserPostDataManager extends PostListDataManager {
	
	private final String type = "byUser";
	
	private final int pageSize = 10;
	
	private String filterId;
	
	final UserPostListAdapter owner;
	
	public UserPostDataManager(UserPostListAdapter adapter, String f) {
		owner = adapter;
		filterId = f;
	}
	
	@Override
	protected String getType() {
		return type;
	}
	
	@Override
	protected int getPageSize() {
		return pageSize;
	}
	
	@Override
	protected String getFilter() {
		return filterId;
	}
}
