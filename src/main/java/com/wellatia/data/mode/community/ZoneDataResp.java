/*
 * Decodes a zone data response by passing the whole data object to NearbyZonesInfo and then
 * reading zoneTotal, which falls back to 0.
 */
package com.wellatia.data.mode.community;

import org.json.JSONException;
import org.json.JSONObject;

public class ZoneDataResp extends DataResponse {
	
	/**
	 * 区域信息
	 */
	private NearbyZonesInfo zoneInfo;
	/**
	 * 区域总数
	 */
	private int zoneTotal;
	
	@Override
	protected void decodeData(final JSONObject data) {
		// parse info
		try {
			zoneInfo = NearbyZonesInfo.newInstance().decodeJson(data);
			// Reached only if zone decoding succeeds; a JSONException there leaves zoneTotal at 0.
			zoneTotal = data.optInt("zoneTotal");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public NearbyZonesInfo getZoneInfo() {
		return zoneInfo;
	}

	public int getZoneTotal() {
		return zoneTotal;
	}

}
