/*
 * Builds a reportUser request: fillBody writes the command under Cmd together with the reported
 * uid and the reason, and the reply is a ReportUserResponse.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.data.mode.community.CommandRequest;

/**
 * 举报某用户请求实体类
 *
 * 参数：uid 被举报的用户id
 *      reason 被举报理由
 *
 */
public class ReportUserRequest extends CommandRequest {
    private String uid;
    private String reason;

    private final String reportUserKey = "reportUser";
    private final String reasonKey = "reason";
    @Override
    protected void fillBody(JSONObject json) throws JSONException {
        // Cmd is put into the body here rather than returned from getCommand, which is how
        // ReportServiceRequest does it.
        json.put("Cmd", reportUserKey);
        json.put("uid", uid);
        json.put(reasonKey,reason);
    }

    @Override
    protected ApiResponse createResponse() {
        return new ReportUserResponse();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
