/*
 * Builds post-list requests that carry the subclass's filter type plus the last saved latitude and
 * longitude.
 */
package com.wellatia.community.adapter;

import com.wellatia.data.mode.community.LocatedRequest;
import com.wellatia.data.mode.community.PostListReq;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;

/**
 * 用于接受附近查询参数的
 */
public abstract class LocationDataManager extends PostListDataManager {
	
	/**
	 * 获取当前位置
	 */
	private SavedLocation getLocation() {
		return LocationManager.getLastLocation();
	}
	
	@Override
	protected PostListReq buildRequest() {
		// A LocatedRequest is used so coordinates can be set. It is returned as a PostListReq for
		// the base paging code. Unlike the base builder, no zone id or query user id is set here.
		final LocatedRequest request = new LocatedRequest();
		request.setFilter(getType());
		SavedLocation access = getLocation();
		// With no saved location, the request is sent without coordinates.
		if (access != null) {
			request.setLatitude(access.getLatitude());
			request.setLongitude(access.getLongitude());
		}
		return request;
	}
}
