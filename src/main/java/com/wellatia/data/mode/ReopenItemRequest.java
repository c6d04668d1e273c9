/*
 * Builds the reopenItem body from the RequestBase header plus an item id and a session id, and
 * names ReopenItemResponse as the reply type.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

public class ReopenItemRequest extends FormUrlEncodedRequest {
    private String itemId;
    private String sessionId;

    /**
     * A new RequestBase whose RID is never set here, so the header has no RID.
     */
    private RequestBase header = new RequestBase();
    @Override
    public String buildPayload() {
       /*
		{
		    "Device": {
			<设备信息>
			},
	        "RID":"",
	        "Cmd":"reopenItem",
            "ItemId":"",
            "SessionId":""
		}
		 */
        JSONObject json = header.buildBaseJson();
        String result = null;
        // A null item or session id leaves that key out, since org.json drops null values; a
        // JSONException is printed and null is returned.
        try {
            json.put("Cmd", "reopenItem");
            json.put("ItemId", itemId);
            json.put("SessionId", sessionId);
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected ApiResponse createResponse() {
        return new ReopenItemResponse();
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
