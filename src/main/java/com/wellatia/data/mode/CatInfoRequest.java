/*
 * Builds the JSON payload for the getCatInfo command and pairs it with a CatInfoResult. A caller
 * sets the session id and update time, then buildPayload starts from the base JSON that
 * RequestBase supplies and adds Cmd, SessionId and UpdateTime.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class CatInfoRequest extends FormUrlEncodedRequest {
    public static final String COMMAND = "getCatInfo";
    public static final String KEY_UPDATE_TIME = "UpdateTime";
    private String updateTime;
    private String sessionId;
    private RequestBase payloadBuilder = new RequestBase();
    
    /**
     * Returns null when the base JSON is null or a put throws. A null sessionId or updateTime
     * leaves that key out, because org.json's put removes a key given a null value.
     */
    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject json = payloadBuilder.buildBaseJson();
        if (json != null) {
            try {
                json.put("Cmd", COMMAND);
                json.put("SessionId", sessionId);
                json.put("UpdateTime", updateTime);
                payload = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new CatInfoResult();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
