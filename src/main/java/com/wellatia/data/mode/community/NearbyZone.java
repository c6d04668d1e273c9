/*
 * Holds one zone entry decoded from JSON: its id, its name, the title of its latest post, and a
 * distance kept as text.
 */
package com.wellatia.data.mode.community;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyZone
{
	private static final String KEY_ZONE_ID = "zoneId";
	private static final String KEY_ZONE_NAME = "zoneName";
	private static final String KEY_LATEST_POST_TITLE = "latestPostTitle";
	private static final String KEY_DISTANCE = "distance";
	
	private String zoneId;
	private String zoneName;
	private String latestPostTitle;
	private String distance;
	
	public static NearbyZone newInstance()
	{
		return new NearbyZone();
	}
	
	public NearbyZone decodeJson(JSONObject json) throws JSONException
	{
		// The id is mandatory and throws JSONException when absent, which makes NearbyZonesInfo
		// skip this entry. The other fields fall back to defaults instead.
		zoneId = json.getString(KEY_ZONE_ID);
		zoneName = json.optString(KEY_ZONE_NAME, "");
		latestPostTitle = json.optString(KEY_LATEST_POST_TITLE, "");
		// optString with no fallback gives an empty string when distance is missing.
		distance = json.optString(KEY_DISTANCE);
		return this;
	}
	
	public String getZoneId()
	{
		return zoneId;
	}
	
	public String getZoneName()
	{
		return zoneName;
	}
	
	public String getLatestPostTitle()
	{
		return latestPostTitle;
	}
	
	public String getDistance()
	{
		return distance;
	}
}
