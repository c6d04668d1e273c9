/*
 * Item list request adding QueryUserId when set; its buildParams does not call the base version,
 * which is empty. Responses decode as UserItemsResp.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取某个用户出售的商品列表。
 * QueryUserId为查询用户的id
 */
public class UserItemsReq extends ItemListBaseReq {
	private String queryUserId = null;

	public void setQueryUserId(String string) {
		this.queryUserId = string;
	}

	@Override
	protected ApiResponse createResponse() {
		return new UserItemsResp();
	}

	@Override
	protected void buildParams(final JSONObject data) throws JSONException {
		if (queryUserId != null) {
			data.put("QueryUserId", queryUserId);
		}
	}

}
