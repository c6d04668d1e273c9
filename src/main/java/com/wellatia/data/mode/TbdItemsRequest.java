/*
 * Builds the TBDItems payload, which carries only the command and the session id, and reads the
 * reply as TbdItemsResponse with its count and optional item detail.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TbdItemsRequest extends FormUrlEncodedRequest {
    private static final String COMMAND = "TBDItems";
    private RequestBase requestFactory = new RequestBase();

    private String sessionId;

    @Override
    protected String buildPayload() {
        String payload = null;
        JSONObject cmd = requestFactory.buildBaseJson();

        // If RequestBase yields no base object, the payload is null.
        if (cmd != null) {
            try {
                cmd.put("Cmd", COMMAND);
                // A null sessionId is dropped from the payload by put.
                cmd.put("SessionId", sessionId);
                payload = cmd.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new TbdItemsResponse();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
