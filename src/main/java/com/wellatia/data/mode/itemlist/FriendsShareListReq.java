/*
 * Item list request that only pairs the items command with FriendsShareListResp.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;

public class FriendsShareListReq extends ItemListBaseReq{
	
	@Override
	protected ApiResponse createResponse() {
		return new FriendsShareListResp();
	}
}
