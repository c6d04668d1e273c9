/*
 * Item list request adding a ForSale flag, true by default; the flag reaches the payload only when
 * a filter is set, since buildPayload calls buildParams only then.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ForSaleFilterReq extends ItemListBaseReq {
	private boolean forSale;

	public ForSaleFilterReq() {
		this.forSale = true;
	}

	@Override
	protected ApiResponse createResponse() {
		return new ForSaleListResp();
	}

	@Override
	protected void buildParams(JSONObject data) throws JSONException {
		data.put("ForSale", forSale);

	}

	public void setForSale(boolean forSale) {
		this.forSale = forSale;
	}

}
