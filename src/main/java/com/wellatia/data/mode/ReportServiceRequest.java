/*
 * Builds a reportService request for one service provider: getCommand supplies the command name
 * and fillBody adds providerId and reason to the JSON object it is given. The reply is a
 * ReportServiceResponse.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.data.mode.community.CommandRequest;

/**
 * 举报某服务提供者请求实体类
 *
 * 参数：providerId,被举报的服务提供者id
 *      reason 被举报理由
 *
 */
public class ReportServiceRequest extends CommandRequest {
    private String providerId;
    private String reason;
    private final String providerIdKey = "providerId";
    private final String reasonKey = "reason";
    private final String reportServiceKey = "reportService";

    /**
     * The command comes from postRequest, unlike ReportUserRequest, which puts Cmd into the body.
     */
    @Override
    protected String getCommand() {
        return reportServiceKey;
    }

    @Override
    protected void fillBody(JSONObject json) throws JSONException {
        // These keys are lowercase, unlike those of the FormUrlEncodedRequest bodies; a null
        // providerId or reason is left out, since org.json drops null values.
        json.put(providerIdKey, providerId);
        json.put(reasonKey, reason);
    }

    @Override
    protected ApiResponse createResponse() {
        return new ReportServiceResponse();
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
