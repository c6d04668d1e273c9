/*
 * Builds the deleteItem payload from a session id and an item id, and pairs it with a
 * DeleteItemResult. buildPayload adds Cmd, SessionId and ItemId to RequestBase's base JSON. It
 * returns null when the base is null or a put throws, and a null id leaves its key out.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteItemRequest extends FormUrlEncodedRequest {
    private static final String COMMAND = "deleteItem";
    private String sessionId;
    private String itemId;
    private RequestBase payloadBuilder = new RequestBase();

    @Override
    protected String buildPayload() {
        String payload = null;
        JSONObject json = payloadBuilder.buildBaseJson();
        if (json != null) {
            try {
                json.put("Cmd", COMMAND);
                json.put("SessionId", sessionId);
                json.put("ItemId", itemId);
                payload = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new DeleteItemResult();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

}
