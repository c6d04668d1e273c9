/*
 * Adds the caller's coordinates to the post list request and sends them as they stand, so if
 * neither setter is called both go out as -999.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LocatedRequest extends PostListReq
{
	private double longitude = CommunityConstants.INVALID_LOCATION;
	private double latitude = CommunityConstants.INVALID_LOCATION;
	
	
	@Override
	protected void fillBody(JSONObject json) throws JSONException
	{
		super.fillBody(json);

		json.put(CommunityConstants.KEY_LONGITUDE, longitude);
		json.put(CommunityConstants.KEY_LATITUDE, latitude);
	}
	
	/**
	 * Answers with LocatedResponse, which adds nothing to PostListResp.
	 */
	@Override
	protected ApiResponse createResponse()
	{
		return new LocatedResponse();
	}
	
	
	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}
	
	
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}
}
