/*
 * Sends setAllMsgRead through CommandRequest with no other body fields and reads the reply as
 * SetAllMsgReadResponse.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAllMsgReadRequest extends CommandRequest {
    private final String actionName= "setAllMsgRead";

    public SetAllMsgReadRequest() {
    }

    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {
        // The command name is written into the body here, since this class has no getCommand
        // override.
        jsonObject.put("Cmd", actionName);
    }

    @Override
    protected ApiResponse createResponse() {
        return new SetAllMsgReadResponse();
    }
}
