/*
 * Decodes the nearbyZones array into a list of NearbyZone objects. Callers build it through
 * newInstance().decodeJson(json) and read the result back through getZones.
 */
package com.wellatia.data.mode.community;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyZonesInfo
{
	private static final String KEY_NEARBY_ZONES = "nearbyZones";
	
	
	private List zones;
	
	public static NearbyZonesInfo newInstance()
	{
		return new NearbyZonesInfo();
	}
	
	public NearbyZonesInfo decodeJson(JSONObject json) throws JSONException
	{
		// getJSONArray throws when nearbyZones is absent. A missing array therefore fails the
		// whole decode and leaves zones unset, unlike a single bad entry.
		JSONArray nearbyZonesJson = json.getJSONArray(KEY_NEARBY_ZONES);
		this.zones = parseZones(nearbyZonesJson);
		
		return this;
	}

	private List parseZones(JSONArray nearbyZonesJson) throws JSONException
	{
		List zones = new ArrayList(2);
		int length = nearbyZonesJson.length();
		for (int i = 0; i < length; i++)
		{
			JSONObject zoneJson = nearbyZonesJson.getJSONObject(i);
			NearbyZone zone = parseZone(zoneJson);
			// parseZone returns null for an entry whose decode throws, such as one lacking zoneId,
			// so three entries with one bad entry give a two-item list.
			if (zone != null)
			{
				zones.add(zone);
			}
		}
		return zones;
	}
	
	
	private NearbyZone parseZone(JSONObject zoneJson)
	{
		NearbyZone zone;
		try
		{
			zone = NearbyZone.newInstance().decodeJson(zoneJson);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			zone = null;
		}
		return zone;
	}
	
	public List getZones()
	{
		return zones;
	}
}
