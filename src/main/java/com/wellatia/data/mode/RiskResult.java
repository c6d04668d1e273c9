/*
 * Reads the Risk, FriendNum, Brief and Detail values of an estimateRisk response out of its Data
 * object.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskResult extends ApiResponse {
    public static final String KEY_RISK = "Risk";
    public static final String KEY_FRIEND_NUM = "FriendNum";
    public static final String KEY_DETAIL = "Detail";
    public static final String KEY_BRIEF = "Brief";
    private int risk = 0;
    private int friendNum = 0;
    private String brief = null;
    private String detail = null;

    /**
     * Missing numbers read as 0 and missing texts as null. A null data or a missing Data object
     * leaves every field at those same defaults.
     */
    @Override
    public void handleData(JSONObject data) {
        if (data != null) {
            try {
                JSONObject json = data.getJSONObject("Data");
                risk = json.optInt(KEY_RISK);
                friendNum = json.optInt(KEY_FRIEND_NUM);
                brief = json.optString(KEY_BRIEF, null);
                detail = json.optString(KEY_DETAIL, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int getRisk() {
        return risk;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public String getBrief() {
        return brief;
    }

    public String getDetail() {
        return detail;
    }
}
