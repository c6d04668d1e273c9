/*
 * Switches automatic feeding on or off. CommandRequest takes the command name from getCommand and
 * lets fillBody add the single auto flag, which stays false unless setAuto is called.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.data.mode.community.CommandRequest;

public class AutoFeedRequest extends CommandRequest {

    private final String CMD = "autoFeed";
    private final String AUTO_KEY = "auto";
    private boolean auto = false;

    @Override
    protected String getCommand() {
        return CMD;
    }

    @Override
    protected void fillBody(JSONObject json) throws JSONException {
        json.put(AUTO_KEY, auto);
    }

    @Override
    protected ApiResponse createResponse() {
        return new AutoFeedResponse();
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }
}
