package com.wellatia.data.mode.itemlist;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LocationItemListReq extends ItemListBaseReq {

	private double latitude;
	private double longitude;
	private int distance;

	public LocationItemListReq() {
		super();
		// First set the latitude and longitude as invalid value,
		// these values will be set by call on setLatitude and
		// setLongitude methods.
		this.latitude = ItemListBaseReq.NO_LOCATION;
		this.longitude = ItemListBaseReq.NO_LOCATION;
		this.distance = -1;
	}

	@Override
	protected void buildParams(JSONObject data) throws JSONException {
		// Coordinates are sent only as a pair, so setting just one leaves both out. 0.0 is a valid
		// value; only NO_LOCATION means unset.
		if (this.latitude != NO_LOCATION && this.longitude != NO_LOCATION) {
			data.put("LocationLatitude", this.latitude);
			data.put("LocationLongitude", this.longitude);
		}

		// -1 means no distance. HomeListReq ignores setDistance, so it never sends one.
		if (this.distance != -1) {
			data.put("Distance", this.distance);
		}
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
}
