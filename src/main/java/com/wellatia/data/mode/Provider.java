/*
 * Holds one provider entry built from JSON through fromJson, with getters only;
 * ProviderListResponse calls fromJson for each array element.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class Provider {
	
	private static String providerIdKey = "providerId";
	private static String nameKey = "name";
	private static String phoneKey = "phone";
	private static String distanceKey = "distance";
	
	private String providerId;
	private String name;
	private String phone;
	private String distance;
	
	
	/**
	 * Returns null for a null object and throws JSONException when providerId or name is missing,
	 * which ProviderListResponse catches to skip that entry. Phone and distance are optional and
	 * default to null.
	 */
	public static Provider fromJson(JSONObject json) throws JSONException {
		Provider provider = null;
		if (json != null) {
			provider = new Provider();
			provider.providerId = json.getString(providerIdKey);
			provider.name = json.getString(nameKey);
			provider.phone = json.optString(phoneKey, null);
			provider.distance = json.optString(distanceKey, null);
		}
		return provider;
	}
	
	public String getProviderId() {
		return providerId;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getDistance() {
		return distance;
	}

}
