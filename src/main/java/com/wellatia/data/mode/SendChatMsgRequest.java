/*
 * Sends a newChatMsg command. The ChatMessage becomes a nested ChatMsg object via fillJSONObject
 * and is combined with the item, chat, participant and session ids over RequestBase's base fields.
 * Image bytes and a voice path are held for the ImageVoiceRequest base through the overridden
 * getters.
 */
package com.wellatia.data.mode;

import com.wellatia.image.ImageVoiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat message request. The JSON payload, image bytes and voice path are set separately.
 */
public class SendChatMsgRequest extends ImageVoiceRequest{

	private ChatMessage chatMsg;
	private String itemId;
	private String chatId;
	private String participantB;
	private RequestBase payload = new RequestBase();
	private String sessionId;
	private byte[] imageBytes;
	
	private String voicePath;

    @Override
    protected byte[] getImageBytes() {
        return imageBytes;
    }

	public void setImageBytes(byte[] imageBytes) {
		this.imageBytes = imageBytes;
	}
    
    @Override
    protected String getVoicePath() {
        return voicePath;
    }
    
    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

	@Override
	public String buildPayload() {
		String payloadText = null;
		JSONObject json = payload.buildBaseJson();
		JSONObject temp;
		if(null != json){
			// Without a chatMsg, an empty ChatMsg object is sent. The nested object carries only
			// what fillJSONObject writes, so image URLs, voice and speaker never appear in it. If
			// fillJSONObject returns null, put drops the ChatMsg key.
			temp = new JSONObject();
			if(null != chatMsg){
				temp = chatMsg.fillJSONObject(temp);
			}
			try {
				json.put("Cmd", "newChatMsg");
				json.put("ChatMsg", temp);
				json.put("ItemId", itemId);
				json.put("ParticipantB", participantB);
				json.put("ChatId", chatId);
				json.put("SessionId", sessionId);
				// A failed put leaves payloadText null, and that null is returned.
				payloadText = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        return payloadText;
	}

	@Override
	protected ApiResponse createResponse() {
		return new StubResult();
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public ChatMessage getChatMsg() {
		return chatMsg;
	}

	public void setChatMsg(ChatMessage chatMsg) {
		this.chatMsg = chatMsg;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getParticipantB() {
		return participantB;
	}

	public void setParticipantB(String participantB) {
		this.participantB = participantB;
	}
	
}
