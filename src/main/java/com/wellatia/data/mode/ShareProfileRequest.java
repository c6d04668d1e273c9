/*
 * Sends the shareProfile command through CommandRequest with the user id and a source value in the
 * body, and reads the reply as ShareProfileResponse.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareProfileRequest extends CommandRequest {
    private final String actionName = "shareProfile";
    private final String KEY_UID = "Uid";
    private final String KEY_SOURCE = "Source";

    private String uid;
    private String source;

    public ShareProfileRequest() {
    }

    @Override
    protected String getCommand() {
        return actionName;
    }

    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {
        // Uid and Source are both written, and either one left null is dropped from the body.
        jsonObject.put(KEY_UID, uid);
        jsonObject.put(KEY_SOURCE, source);
    }

    @Override
    protected ApiResponse createResponse() {
        return new ShareProfileResponse();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
