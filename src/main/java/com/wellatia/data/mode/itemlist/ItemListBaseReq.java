/*
 * Base for items command requests. buildPayload starts from RequestBase's JSON and adds whichever
 * filter, paging and session fields were set. It then calls the buildParams hook so subclasses can
 * append their own keys.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.RequestBase;
import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ItemListBaseReq extends FormUrlEncodedRequest {
	public static final double NO_LOCATION = -999.0;

	private String filter;
	private int from;
	private int limit;
	private String sessionId;

	private RequestBase request;

	public ItemListBaseReq() {
		this.filter = null;
		// -1 marks from and limit as unset, so they are left out of the payload.
		this.from = -1;
		this.limit = -1;
		this.sessionId = null;
		this.request = new RequestBase();
	}

	@Override
	public final String buildPayload() {
		String payload = null;
		final JSONObject data = request.buildBaseJson();
		try {
			data.put("Cmd", "items");
			// Without a filter nothing else is added and buildPayload returns null; for example, a
			// set filter with from 0 and limit left at -1 yields Cmd, Filter and From but no
			// Limit.
			if (filter != null) {
				data.put("Filter", filter);
				if (from != -1) {
					data.put("From", from);
				}
				if (limit != -1) {
					data.put("Limit", limit);
				}
				if (sessionId != null) {
					data.put("SessionId", sessionId);
				}
				buildParams(data);
				payload = data.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payload;
	}

	protected void buildParams(JSONObject data) throws JSONException {
	}
	
	// Setter method
	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
