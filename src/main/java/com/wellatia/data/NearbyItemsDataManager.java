/*
 * Builds "nearby" item-list requests from the last saved location and a distance code, paged 20 at
 * a time through the shared item-list base.
 */
package com.wellatia.data;

import com.wellatia.data.mode.itemlist.ItemListBaseReq;
import com.wellatia.data.mode.itemlist.NearbyList;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;

/**
 * The items near the last known location (Filter "nearby").
 */
public class NearbyItemsDataManager extends BaseItemListDataManager {

	private final int PAGE_SIZE = 20;

	/**
	 * Stays -1 until fillPlaceholders is called; the value is sent as it is.
	 */
	private int distance = -1;

	/**
	 * Sets the distance code that later requests send.
	 */
	public void fillPlaceholders(int distance) {
		this.distance = distance;
	}

	@Override
	protected int getPageSize() {
		return PAGE_SIZE;
	}

	@Override
	protected String getListType() {
		return "nearby";
	}

	@Override
	protected ItemListBaseReq createItemList() {
		NearbyList req = new NearbyList();
		SavedLocation loc = LocationManager.getLastLocation();
		// Without a saved location the coordinates are left unset on the request, and only the
		// distance is filled.
		if (loc != null) {
			req.setLatitude(loc.getLatitude());
			req.setLongitude(loc.getLongitude());
		}
		req.setDistance(distance);
		return req;
	}
}
