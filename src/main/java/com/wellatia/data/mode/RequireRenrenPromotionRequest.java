/*
 * Builds a "requireRenrenPromotion" command payload carrying the session id, an item id and an
 * optional list of friend strings. It names RequireRenrenPromotionResponse as the response type.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequireRenrenPromotionRequest extends FormUrlEncodedRequest {
	private final String commandName = "requireRenrenPromotion";

	private final String friendsKey = "Friends";
	
	private String itemId;
	private String[] friends;
	private String sessionId;
	
	private RequestBase requestBuilder = new RequestBase();

	@Override
	protected String buildPayload() {
		JSONObject payloadJson = requestBuilder.buildBaseJson();
		String payload = null;
		try {
			// A null sessionId or itemId leaves that key out, and a JSONException leaves the
			// payload null.
			payloadJson.put("Cmd", commandName);
			payloadJson.put("SessionId", sessionId);
			payloadJson.put("ItemId", itemId);
			// A null friends array omits the Friends key, while an empty one sends an empty array;
			// entries are copied in order.
			if (friends != null) {
				JSONArray friendsJson = new JSONArray();
				for (int i = 0; i < friends.length; i++) {
					friendsJson.put(friends[i]);
				}
				payloadJson.put(friendsKey, friendsJson);
			}
			payload = payloadJson.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payload;
	}

	@Override
	protected ApiResponse createResponse() {
		return new RequireRenrenPromotionResponse();
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String[] getFriends() {
		return friends;
	}

	public void setFriends(String[] friends) {
		this.friends = friends;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

}
