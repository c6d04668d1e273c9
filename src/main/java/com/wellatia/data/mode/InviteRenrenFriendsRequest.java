/*
 * Builds the request for the inviteRenrenFriends command and names InviteRenrenFriendsResponse as
 * its reply type. buildPayload starts from the JSON that RequestBase supplies and adds the
 * command, the session id and the friend list, so both setters must run before the payload is
 * built.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteRenrenFriendsRequest extends FormUrlEncodedRequest{
	
	private final String CMD = "inviteRenrenFriends";
	
	private final String FRIENDS_KEY = "Friends";
	
	private String sessionId;
	
	private String[] friends;
	
	private RequestBase body = new RequestBase();

	@Override
	protected String buildPayload() {
		JSONObject json = body.buildBaseJson();
		// Stays null if a put throws, so a JSON failure returns a null payload instead of an
		// exception.
		String payload = null;
		try {
			json.put("Cmd", CMD);
			json.put("SessionId", sessionId);
			// A null array leaves the Friends key out. An empty array still sends an empty list,
			// and {"a","b"} becomes ["a","b"] in the same order.
			if(friends != null){
				JSONArray friendsArray = new JSONArray();
				for(int i = 0; i < friends.length; i++){
					friendsArray.put(friends[i]);
				}
				json.put(FRIENDS_KEY, friendsArray);
			}
			payload = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return payload;
	}

	@Override
	protected ApiResponse createResponse() {
		return new InviteRenrenFriendsResponse();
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
