/*
 * Item-list request whose createResponse hook supplies a SavingCoveredItemParser to hold the
 * reply.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;

public class SavingCoveredList extends ItemListBaseReq {

	@Override
	protected ApiResponse createResponse() {
		return new SavingCoveredItemParser();
	}

}
