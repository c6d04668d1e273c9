/*
 * Adds no parameters of its own and pairs the base items payload with MyBuyingItemParser.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;

/**
 * 通用的商品列表请求，只按Filter区分
 */
public class SimpleListReq extends ItemListBaseReq {

	public SimpleListReq() {
		super();
	}

	@Override
	protected ApiResponse createResponse() {
		return new MyBuyingItemParser();
	}

}
