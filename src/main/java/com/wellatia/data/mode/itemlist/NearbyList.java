/*
 * Location-based item-list request whose createResponse hook supplies a NearbyItemParser to hold
 * the reply.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;

public class NearbyList extends LocationItemListReq {

	@Override
	protected ApiResponse createResponse() {
		return new NearbyItemParser();
	}

}
