/*
 * Item-list request whose createResponse hook supplies a MyJoinedItemParser to hold the reply.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;

public class MyJoinedList extends ItemListBaseReq {

	@Override
	protected ApiResponse createResponse() {
		return new MyJoinedItemParser();
	}
}
