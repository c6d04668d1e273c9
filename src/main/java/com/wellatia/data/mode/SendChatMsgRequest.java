package com.wellatia.data.mode;

import com.wellatia.image.ImageVoiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat message request. The JSON payload, binary body and text body are set separately.
 */
public class SendChatMsgRequest extends ImageVoiceRequest{

	private ChatMessage chatMsg;
	private String itemId;
	private String chatId;
	private String participantB;
	private RequestBase payload = new RequestBase();
	private String sessionId;
	private byte[] binaryBody;
	
	private String textBody;

    @Override
    protected byte[] postRequest() {
        return binaryBody;
    }

	public void setBinaryBody(byte[] binaryBody) {
		this.binaryBody = binaryBody;
	}
    
    @Override
    protected String openConnection2() {
        return textBody;
    }
    
    public void setTextBody(String textBody) {
        this.textBody = textBody;
    }

	@Override
	public String buildPayload() {
		String payloadText = null;
		JSONObject json = payload.buildBaseJson();
		JSONObject temp;
		if(null != json){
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
