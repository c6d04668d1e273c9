/*
 * Builds the chatMsgList command payload and hands the caller-set lastTime to the
 * ChatMsgListResult it creates. Callers fill the fields through setters before the payload is
 * built. Cursor, limit, item id, participant and chat id are optional and are sent only when set,
 * while SessionId is always put. lastTime never reaches the payload: createResponse copies it into
 * the result, which uses it as the starting point for its label decisions.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgListRequest extends FormUrlEncodedRequest {
    private String chatId;
    private String cursor;
    private String sessionId;
    private String participantB;
    /**
     * -1 marks that no limit is set. buildPayload sends Limit only when it is above zero, so 0 is
     * omitted too, while 20 is sent as "Limit":20.
     */
    private int limit = -1;
    private String itemId;
    private String lastTime;
    private RequestBase payloadBuilder = new RequestBase();
    
    /**
     * Returns null when the base JSON is null or a put throws.
     */
    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject json = payloadBuilder.buildBaseJson();
        if (json != null) {
            try {
                json.put("Cmd", "chatMsgList");
                if (cursor != null) {
                    json.put("Cursor", cursor);
                }
                if (limit > 0) {
                    json.put("Limit", limit);
                }
                if (itemId != null) {
                    json.put("ItemId", itemId);
                }
                if (participantB != null) {
                    json.put("ParticipantB", participantB);
                }
                if (chatId != null) {
                    json.put("ChatId", chatId);
                }
                // Unlike the optional keys, SessionId is put unconditionally. A null value still
                // leaves no SessionId key, because org.json removes a key put with null.
                json.put("SessionId", sessionId);
                payload = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        ChatMsgListResult result = new ChatMsgListResult();
        // Carry lastTime so the result can decide where to insert time labels.
        result.setLastTime(getLastTime());
        return result;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getParticipantB() {
        return participantB;
    }

    public void setParticipantB(String participanB) {
        this.participantB = participanB;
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

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
    
}
