/*
 * Builds the shared request header: device info, an optional RID and the session's FUID when set.
 */
package com.wellatia.data.mode;

import com.wellatia.XJYApplication;
import com.wellatia.data.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBase {
	private String rid = null;
	
	/**
	 * 构造请求Json头信息
	 */
	public JSONObject buildBaseJson() {
		JSONObject json = new JSONObject(); 
		// On JSONException the keys already put are kept, and the result is never null.
		try {
			json.put("Device", XJYApplication.appInfo);
			if(rid != null)
				json.put("RID",rid);
			if(UserSession.getFuid() != null)
				json.put("FUID", UserSession.getFuid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
}
