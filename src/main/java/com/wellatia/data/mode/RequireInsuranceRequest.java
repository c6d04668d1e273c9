/*
 * Builds the requireInsurance body from the RequestBase header plus a session id and an item id,
 * and names RequireInsuranceResponse as the reply type.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

/**
 * requireInsurance请求实体类
 *
 */
public class RequireInsuranceRequest extends FormUrlEncodedRequest {
    private static final String REQUIRE_INSURANCE_KEY = "requireInsurance";
    private String sessionId;//用户sessionId
    private String itemId;//商品Id

    private RequestBase header = new RequestBase();
    @Override
    public String buildPayload() {
        /*
		{
		    "Device": {
			<设备信息>
			},
	        "RID":"",
	        "Cmd":"requireInsurance",
	         	...

		}
		 */
        JSONObject json = header.buildBaseJson();
        String result = null;

        // Null is returned when the header is null or a put throws JSONException; a null session
        // or item id is left out, since org.json drops null values.
        if(json != null){
            try {
                json.put("Cmd",REQUIRE_INSURANCE_KEY);
                json.put("SessionId",sessionId);
                json.put("ItemId",itemId);
                result = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    protected ApiResponse createResponse() {
        return new RequireInsuranceResponse();
    }


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
