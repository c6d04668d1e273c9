/*
 * Image upload request: buildPayload supplies the JSON command with the session id, and
 * getImageBytes hands the raw image to the ImageRequest base. The reply is read as
 * UploadImageResponse, which yields the stored image id.
 */
package com.wellatia.data.mode;

import com.wellatia.image.ImageRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageRequest extends ImageRequest {
    private static final String COMMAND = "uploadImage";
    private RequestBase requestFactory = new RequestBase();

    private String sessionId = null;
    /**
     * Null until setImageBytes is called; getImageBytes returns it unchanged.
     */
    private byte[] imageBytes;

    @Override
    protected String buildPayload() {
        String payload = null;
        JSONObject cmd = requestFactory.buildBaseJson();

        if (cmd != null) {
            try {
                // Taken from getCommand rather than the constant, so a subclass that overrides
                // getCommand reuses this payload with another command name.
                cmd.put("Cmd", getCommand());
                cmd.put("SessionId", sessionId);
                payload = cmd.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return payload;
    }

    protected String getCommand() {
        return COMMAND;
    }

    @Override
    protected ApiResponse createResponse() {
        return new UploadImageResponse();
    }

    @Override
    protected byte[] getImageBytes() {
        return imageBytes;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }
}
