/*
 * Request whose fillBody writes only the Cmd key, PromotionList, and whose reply is parsed as a
 * PromotionListResponse.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.data.mode.community.CommandRequest;

public class PromotionListRequest extends CommandRequest {

    private final String promotionListKey = "PromotionList";

    @Override
    protected void fillBody(JSONObject json) throws JSONException {
        json.put("Cmd", promotionListKey);
    }

    @Override
    protected ApiResponse createResponse() {
        return new PromotionListResponse();
    }
}
