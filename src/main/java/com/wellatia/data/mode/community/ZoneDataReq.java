/*
 * Builds the zoneData command carrying a coordinate pair; createResponse pairs it with
 * ZoneDataResp.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * request for zone data around a location
 */
public class ZoneDataReq extends CommandRequest {
	
	private final String cmdKey = "zoneData";
	
	private double longitude;
	private double latitude;
	
	
	@Override
	protected void fillBody(final JSONObject data) throws JSONException {
		data.put("Cmd", cmdKey);
		// Both coordinates are always written, so an unset one goes out as 0.0 rather than being
		// omitted.
		data.put("longitude", longitude);
		data.put("latitude", latitude);
	}

	@Override
	protected ApiResponse createResponse() {
		return new ZoneDataResp();
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
		
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
