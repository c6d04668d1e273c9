/*
 * Requests a page of providers as the "getProviderList" command and names ProviderListResponse as
 * the response type. setOffset and setPageSize fill "from" and "limit", and fillBody writes the
 * coordinates and provider id alongside them.
 */
package com.wellatia.data.mode;

import com.wellatia.data.ItemListPager;
import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProviderListRequest extends CommandRequest implements ItemListPager {

	private final String commandName = "getProviderList";
	private final String idKey = "id";

	/**
	 * Sent under the "id" key, not "providerId" as in the other provider requests.
	 */
	private String providerId;
	
	private int from;
	private int limit;
	private double longitude = -999;
	private double latitude = -999;
	
	public GetProviderListRequest() {
	}
	
	@Override
    protected String getCommand() {
		return commandName;
	}
	
	@Override
	protected void fillBody(JSONObject json) throws JSONException {
		json.put(idKey, providerId);
		json.put("from", from);
		json.put("limit", limit);
		// Unlike the detail request, this request always sends coordinates, so an unset location
		// goes out as -999 for both.
		json.put("longitude", longitude);
		json.put("latitude", latitude);
	}

	@Override
	protected ApiResponse createResponse() {
		return new ProviderListResponse();
	}

	  
	  public void setProviderId(String providerId) {
	    
	        this.providerId = providerId;

	}

	@Override
	public void setPageSize(int pageSize) {
		this.limit = pageSize;
	}

	@Override
	public void setOffset(int offset) {
		this.from = offset;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
