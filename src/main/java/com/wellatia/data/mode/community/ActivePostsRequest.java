/*
 * Builds the zone data request, then adds a filter key set to active after the parent class has
 * filled in its own fields.
 */
package com.wellatia.data.mode.community;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivePostsRequest extends ZoneDataReq
{
	private final String FILTER_KEY = "filter";
	private final String ACTIVE_VALUE = "active";
	
	@Override
	protected void fillBody(JSONObject json) throws JSONException
	{
		super.fillBody(json);
		
		json.put(FILTER_KEY, ACTIVE_VALUE);
	}
}
