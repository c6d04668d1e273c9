/*
 * Holds one chat message: parseChatMessage builds it from a server JSON object and fillJSONObject
 * writes part of it back out. Fields the server did not send keep sentinel defaults, and
 * fillJSONObject writes only values that differ from them.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {
	
	public static final int TYPE_TEXT = 0;
	public static final int TYPE_VOICE = 1;
	public static final int TYPE_IMAGE = 2;
	public static final int TYPE_LOCATION = 5;
	
	public String text;
	public String voice;
	/**
	 * -1 here and in chatMsgCode, and Double.MAX_VALUE in both coordinates, mean unset;
	 * fillJSONObject tests for these exact values.
	 */
	public int voiceLength = -1;
	public String bigImageUrl;
	public String smallImageUrl;
	public String datetime;
	public String chatMsgId;
	public double longitude = Double.MAX_VALUE;
	public double latitude = Double.MAX_VALUE;
	public String locationName;
	public UserBrief speaker;
	public int chatMsgCode = -1;
	
	/**
	 * Returns null unless a Speaker object is present and decodes. Each string is trimmed and kept
	 * only when non-empty, so blank values stay null. Voice is the one string that is not trimmed.
	 */
	public static ChatMessage parseChatMessage(JSONObject json){
		if(null == json){
			return null;
		}
		ChatMessage msg = new ChatMessage();
		String str = json.optString("ChatMsgId").trim();
		if(str.length() > 0){
			msg.chatMsgId = str;
		}
		str = json.optString("Text").trim();
		if(str.length() > 0){
			msg.text = str;
		}
		str = json.optString("Voice");
		if(str.length() > 0){
			msg.voice = str;
		}
		// optInt gives 0 for a missing key, so an absent VoiceLength or a VoiceLength of 0 keeps
		// -1, and that length is later omitted.
		int num = json.optInt("VoiceLength");
		if(num > 0){
			msg.voiceLength = num;
		}
		str = json.optString("Datetime").trim();
		if(str.length() > 0){
			msg.datetime = str;
		}
		str = json.optString("LocationName").trim();
		if(str.length() > 0){
			msg.locationName = str;
		}
		str = json.optString("SmallImageUrl").trim();
		if(str.length() > 0){
			msg.smallImageUrl = str;
		}
		str = json.optString("BigImageUrl").trim();
		if(str.length() > 0){
			msg.bigImageUrl = str;
		}
		JSONObject tempJSON = json.optJSONObject("Speaker");
		if(null != tempJSON){
			msg.speaker = UserBrief.getUserBrief(tempJSON);
			if(null != msg.speaker){
				// A malformed value stops reading at its key, but the message is still returned;
				// e.g. a non-numeric Longitude leaves latitude and chatMsgCode at their defaults.
				try {
					if(json.has("Longitude")){
						msg.longitude = json.getDouble("Longitude");
					}
					if(json.has("Latitude")){
						msg.latitude = json.getDouble("Latitude");
					}
					if(json.has("ChatMsgCode")){
						msg.chatMsgCode = json.getInt("ChatMsgCode");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return msg;
			}
		}
		return null;
	}
	
	/**
	 * Writes only text, voice length, coordinates, location name and code, then returns the given
	 * object, or null if a put throws; the coordinates go in only as a pair.
	 */
	public JSONObject fillJSONObject(JSONObject json){
		try {
			if(null != text){
				json.put("Text", text);
			}
			if(voiceLength != -1){
				json.put("VoiceLength", voiceLength);
			}
			if(latitude != Double.MAX_VALUE && longitude != Double.MAX_VALUE){
				json.put("Latitude", latitude);
				json.put("Longitude", longitude);
			}
			if(null != locationName){
				json.put("LocationName", locationName);
			}
			if(chatMsgCode != -1){
				json.put("ChatMsgCode", chatMsgCode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	

}
