/*
 * Item-list request whose createResponse hook supplies a SavingFrozenItemParser to hold the reply.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;

public class SavingFrozenList extends ItemListBaseReq {

	@Override
	protected ApiResponse createResponse() {
		return new SavingFrozenItemParser();
	}

}
