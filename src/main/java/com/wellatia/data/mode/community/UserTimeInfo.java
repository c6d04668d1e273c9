/*
 * Pairs a brief user record with a time string, both decoded from one JSON object.
 */
package com.wellatia.data.mode.community;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTimeInfo {
	private static final String USER_KEY = "user";

	private VeryBriefUserInfo user;
	private String time;

	public static UserTimeInfo create() {
		return new UserTimeInfo();
	}

	public UserTimeInfo decodeJson(final JSONObject data) throws JSONException {
		// A missing user object makes getJSONObject throw to the caller before time is read; a
		// missing time becomes an empty string.
		user = VeryBriefUserInfo.newInstance().decodeJson(
				data.getJSONObject(USER_KEY));
		time = data.optString("time", "");
		return this;
	}

	public VeryBriefUserInfo getUser() {
		return user;
	}

	public String getTime() {
		return time;
	}
}
