/*
 * Builds the request for the inviteWeiboFriends command and names InviteWeiboFriendsResponse as
 * its reply type. buildPayload adds the command, the session id and any friend ids to the base
 * JSON from RequestBase. If the base JSON or a put fails, it returns null.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteWeiboFriendsRequest extends FormUrlEncodedRequest{

	private final String CMD = "inviteWeiboFriends";
	
	private final String FRIENDS_KEY = "Friends";
	
	private String sessionId;
	private String[] friends;
	
	private RequestBase body = new RequestBase();
	
	@Override
	protected String buildPayload() {
		JSONObject json = body.buildBaseJson();
		String payload = null;
		// A null base object skips every put, so the method returns null.
		if(json != null){
			try {
				json.put("Cmd", CMD);
				json.put("SessionId", sessionId);
				// Friends is sent only when the array is set. The loop copies each id in order,
				// and an empty array gives [].
				if(friends != null){
					JSONArray arr = new JSONArray();
					for(int i = 0; i < friends.length; i++){
						arr.put(friends[i]);
					}
					json.put(FRIENDS_KEY, arr);
				}
				payload = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return payload;
	}
	
	@Override
	protected ApiResponse createResponse() {
		return new InviteWeiboFriendsResponse();
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String[] getFriends() {
		return friends;
	}

	public void setFriends(String[] friends) {
		this.friends = friends;
	}

}
