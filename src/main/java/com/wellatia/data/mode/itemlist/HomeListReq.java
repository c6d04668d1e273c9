/*
 * Location item list request decoded as HomeListResp; location keys can still be sent, but
 * setDistance is ignored, so Distance is never sent.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;

/**
 * 首页的请求
 *
 */
public class HomeListReq extends LocationItemListReq {

	public HomeListReq() {
		super();
	}

	// 首页请求不发送距离
	@Override
	public void setDistance(int distance) {
	}

	@Override
	protected ApiResponse createResponse() {
		return new HomeListResp();
	}
}
