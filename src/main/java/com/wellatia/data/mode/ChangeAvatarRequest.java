/*
 * Uploads a new avatar image. The JSON payload carries only the command and session on top of the
 * RequestBase fields. The image bytes are kept apart from the JSON and exposed through the
 * getImageBytes override of ImageRequest.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.ImageRequest;

public class ChangeAvatarRequest extends ImageRequest {

    public static final String CMD = "changeAvatar";
    private String sessionId;
    private byte[] imageBytes;

    private RequestBase params = new RequestBase();

    public ChangeAvatarRequest() {
        super();
    }

    @Override
    public String buildPayload() {
        String result = null;
        JSONObject json = params.buildBaseJson();
        // A null base object skips the puts and leaves result null.
        if(json != null) {
            try {
                json.put("Cmd", CMD);
                json.put("SessionId", sessionId);
                result = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected ApiResponse createResponse() {
        return new ChangeAvatarResponse();
    }

    @Override
    protected byte[] getImageBytes() {
        // Returns the array as it was set, or null if setImageBytes was never called.
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


}
