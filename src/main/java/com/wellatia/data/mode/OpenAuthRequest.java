/*
 * Builds the openAuth body from a token, a user id and a source, adds the session id when one is
 * set, and parses the reply as a UserInfo. The result therefore carries the session, profile and
 * linked-account data that UserInfo reads.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

/**
 * openAuth请求
 * 根据开放平台提供的凭证(token和userid)获取用户信息
 *
 */
public class OpenAuthRequest extends FormUrlEncodedRequest {
    private String token;
    private String userId;
    private String source;
    private String sessionId;

    private RequestBase header = new RequestBase();
    @Override
    public String buildPayload() {
        /*
		{
		    "Device": {
			<设备信息>
			},
	        "RID":"",
	        "Cmd":"openAuth",
	         	...

		}
		 */
        JSONObject json = header.buildBaseJson();
        String result = null;

        // A JSONException is printed and the method returns null.
        try {
            json.put("Cmd","openAuth");
            json.put("Token",token);
            json.put("UserId",userId);
            json.put("Source",source);
            // SessionId is optional, while Token, UserId and Source are always put, though
            // org.json leaves out any of them that is null.
            if(sessionId !=null){
                json.put("SessionId", sessionId);
            }

            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected ApiResponse createResponse() {
        return new UserInfo();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
