/*
 * Holds an OpenID login result and parses it from JSON, trimming each string it reads.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenIdCredentials {

    private String openId;
    private String accessToken;
    private String expirationData;

    /**
     * Returns null for null input or when AccessToken is missing. OpenId and ExpirationData are
     * optional and stay null when absent. For {"AccessToken":" t1 "}, the result has accessToken
     * t1 and the other two fields null.
     */
    public static OpenIdCredentials fromJson(JSONObject json) {
        OpenIdCredentials creds = null;
        if(json != null) {
            OpenIdCredentials parsed = new OpenIdCredentials();
            try {
                String openId = json
                        .optString("OpenId", null);
                if(openId != null) {
                    parsed.setOpenId(openId.trim());
                }
                // getString throws when AccessToken is missing, which skips the assignment to
                // creds, so null is returned.
                parsed.setAccessToken(json.getString("AccessToken").trim());
                String data = json
                        .optString("ExpirationData", null);
                if(data != null) {
                    parsed.setExpirationData(data.trim());
                }
                // only fully parsed credentials are returned
                creds = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return creds;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpirationData() {
        return expirationData;
    }

    public void setExpirationData(String expirationData) {
        this.expirationData = expirationData;
    }


}
