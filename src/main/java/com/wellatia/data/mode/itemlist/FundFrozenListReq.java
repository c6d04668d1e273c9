/*
 * Item list request that only pairs the items command with FundFrozenListResp.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;

public class FundFrozenListReq extends ItemListBaseReq {
	
	@Override
	protected ApiResponse createResponse() {
		return new FundFrozenListResp();
	}
}
