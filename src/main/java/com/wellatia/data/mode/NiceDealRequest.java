/*
 * Builds the niceDeal command body for one item, from the RequestBase header plus session id and
 * item id, and names NiceDealResponse as the reply type.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

/**
 * 将交易设为成功的消息请求
 *
 */
public class NiceDealRequest extends FormUrlEncodedRequest {
    private static final String CMD_NICE_DEAL = "niceDeal";
    private String sessionId;
    private String itemId;

    private RequestBase header = new RequestBase();
    @Override
    public String buildPayload() {
        /*
		{
		    "Device": {
			<设备信息>
			},
	        "RID":"",
	        "Cmd":"niceDeal",
            "SessionId":"",
            "ItemId":""
		}
		 */
        JSONObject json = header.buildBaseJson();
        String result = null;
        // Null is returned when the header is null or a put throws JSONException; a null session
        // or item id leaves that key out, since org.json drops null values.
        if(json != null){
            try {
                json.put("Cmd",CMD_NICE_DEAL);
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
        return new NiceDealResponse();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
