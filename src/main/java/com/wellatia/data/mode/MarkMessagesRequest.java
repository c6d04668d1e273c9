/*
 * Builds the markMessages payload, which applies one state value to a list of message ids for the
 * current session, and reads the reply as MarkMessagesResponse.
 */
package com.wellatia.data.mode;

import java.util.List;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkMessagesRequest extends FormUrlEncodedRequest {
    private RequestBase requestFactory = new RequestBase();

    private String state;
    /**
     * Raw list of message ids, placed into the MsgIdList array in list order when the payload is
     * built.
     */
    private List msgIdList;
    private String sessionId;

    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject cmd = requestFactory.buildBaseJson();

        try {
            cmd.put("Cmd", "markMessages");
            // State is sent as a string; if it is null, the key is left out.
            cmd.put("State", state);
            cmd.put("SessionId", sessionId);
            cmd.put("MsgIdList", new JSONArray(msgIdList));

            payload = cmd.toString();
        } catch (JSONException e) {
            // Errors are only logged, and buildPayload then returns null.
            e.printStackTrace();
        }

        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new MarkMessagesResponse();
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List getMsgIdList() {
        return msgIdList;
    }

    public void setMsgIdList(List msgIdList) {
        this.msgIdList = msgIdList;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
