/*
 * Builds the messages command body for a session, paged by offset and limit, and names
 * MessagesResponse as the reply type.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

/**
 * 发送会话列表请求到服务器的类
 *
 */
public class MessagesRequest extends FormUrlEncodedRequest {
	/**
	 * -1 marks an unset value: Offset is left out when it is -1, but Limit is always sent, so an
	 * unset limit goes out as -1.
	 */
	private int offset=-1;
	private int limit=-1;
	private String sessionId;

	private RequestBase header  = new RequestBase();
	/**
	 * A JSONException is printed and makes the method return null.
	 */
	@Override
	public String buildPayload() {
       /*
		{
		    "Device": {
			<设备信息>
			},
	        "RID":"",
	        "Cmd":"messages",
             <其它参数>
		}
        */
        JSONObject json = header.buildBaseJson();
        String result = null;
        try {
            json.put("Cmd", "messages");

            if(offset != -1)
               json.put("Offset", offset);
            json.put("Limit", limit);

            json.put("SessionId", sessionId);
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  result;
	}

	@Override
	protected ApiResponse createResponse() {
		return new MessagesResponse();
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
