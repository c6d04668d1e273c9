/*
 * Pages the posts of one zone with the "zone" filter type and the last saved location. It keeps
 * the nearby-zone list and total from each parsed PostListResp. getItem exposes the nearby items
 * at the positions right after the loaded posts, so NearbyZoneAdapter can show both groups in one
 * list.
 */
package com.wellatia.community.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.LocatedRequest;
import com.wellatia.data.mode.community.PostListReq;
import com.wellatia.data.mode.community.PostListResp;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;

import java.util.List;

class ZoneDataManager extends PostListDataManager {
	
	private final String type = "zone";
	
	private final int pageSize = 10;
	
	/**
	 * Stays -1 until a PostListResp has been parsed.
	 */
	private int nearbyCount = -1;
	
	private String zoneId;
	
	private List zoneItems;
	
	public ZoneDataManager(String url) {
		// Also stores the id in the base class through notifySuccess, so both fields hold the same
		// zone id.
		notifySuccess(url);
		zoneId = url;
	}
	
	@Override
	protected PostListReq buildRequest() {
		final LocatedRequest request = new LocatedRequest();
		request.setFilter(getType());
		request.setZoneId(zoneId);
		if (getFilter() != null) {
			request.setQueryUserId(getFilter());
		}
		// Coordinates are added only when a location has been saved.
		final SavedLocation access = LocationManager.getLastLocation();
		if (access != null) {
			request.setLatitude(access.getLatitude());
			request.setLongitude(access.getLongitude());
		}
		return request;
	}
	
	public int getZoneCount() {
		if (zoneItems != null) {
			// For example, 10 selected posts plus 3 nearby items gives 13.
			return super.getSelectedCount() + zoneItems.size();
		}
		return super.getSelectedCount();
	}
	
	public int getNearbyPosition() {
		return getSelectedCount();
	}
	
	@Override
	public Object getItem(int position) {
		final int size = getSelectedCount();
		// For example, with 10 selected posts and 3 nearby items, position 11 returns
		// zoneItems[1], while position 13 or a negative position returns null.
		if (position < 0 || position >= size) {
			if (zoneItems != null && position >= size
				&& position < getZoneCount()) {
				return zoneItems.get(position - size);
			}
			return null;
		}
		return super.getItem(position);
	}
	
	@Override
	protected void onResponseParsed(ApiResponse response) {
		if (response instanceof PostListResp) {
			final PostListResp argument = (PostListResp)response;
			// Both values are replaced on every parsed PostListResp, and the list may become null.
			zoneItems = argument.getNearbyPostList();
			nearbyCount = argument.getZoneTotal();
		}
	}
	
	@Override
	protected String getType() {
		return type;
	}
	
	@Override
	protected int getPageSize() {
		return pageSize;
	}
	
	public List getZoneItems() {
		return zoneItems;
	}
	
	public int getNearbyCount() {
		return nearbyCount;
	}
}
