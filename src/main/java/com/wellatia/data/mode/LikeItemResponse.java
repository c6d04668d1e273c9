/*
 * Reads only RID from the reply. optString never yields null, so trim is safe, and " 42 " becomes
 * "42".
 */
package com.wellatia.data.mode;

import org.json.JSONObject;

public class LikeItemResponse extends ApiResponse {

	private String rid;
	
	@Override
	public void handleData(JSONObject json) {
		if(json == null){
			return;
		}
		rid = json.optString("RID").trim();
	}

	public String getRid() {
		return rid;
	}
}
