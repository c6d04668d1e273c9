/*
 * Requests one provider's details as the "getProviderDetail" command, optionally with a location,
 * and names GetServiceDetailResponse as the response type.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProviderDetailRequest extends CommandRequest {

	private final String commandName = "getProviderDetail";
	private final String providerIdKey = "providerId";

	private String providerId;
	/**
	 * Both coordinates start at -999, and fillBody sends them only when both differ from it.
	 * Setting just the longitude, for example to 116.4, still sends neither.
	 */
	private double longitude = -999;
	private double latitude = -999;
	
	
	public GetProviderDetailRequest() {
	}
	
	@Override
    protected String getCommand() {
		return commandName;
	}
	
	@Override
	protected void fillBody(JSONObject json) throws JSONException {
		json.put(providerIdKey, providerId);
		// -999 marks an unset location, which is then left out of the request
		if (this.longitude != -999 && this.latitude != -999) {
			json.put("longitude", this.longitude);
			json.put("latitude", this.latitude);
		}
	}

	@Override
	protected ApiResponse createResponse() {
		return new GetServiceDetailResponse();
	}

	  
	  public void setProviderId(String providerId) {
	    
	        this.providerId = providerId;

	}
	  
	public void setLongitude(double longitude) {
		this.longitude = longitude;
		
	}


	public void setLatitude(double latitude) {
		this.latitude = latitude;
		
	}
}
