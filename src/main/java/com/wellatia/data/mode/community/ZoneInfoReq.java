/*
 * Builds the zoneInfo command for a single zone id and pairs it with ZoneInfoResp; a null zone id
 * is left out of the body by put.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ZoneInfoReq extends CommandRequest {
	/**
	 * 区域命令
	 */
	private final String cmdKey = "zoneInfo";
	/**
	 * 区域id
	 */
	private String zoneId;

	@Override
	protected void fillBody(final JSONObject data) throws JSONException {
		data.put("Cmd", cmdKey);
		data.put("zoneId", zoneId);
	}

	@Override
	protected ApiResponse createResponse() {
		return new ZoneInfoResp();
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

}
