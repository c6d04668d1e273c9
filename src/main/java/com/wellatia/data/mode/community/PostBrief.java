/*
 * Adds the post owner to the base post fields, decoding it after the id and title.
 */
package com.wellatia.data.mode.community;

import org.json.JSONException;
import org.json.JSONObject;

public class PostBrief extends PostBaseData {
    private static final long serialVersionUID = 1L;

    private VeryBriefUserInfo owner;

    public static PostBrief newInstance() {
        return new PostBrief();
    }

    @Override
    public PostBrief decodeJson(JSONObject json) throws JSONException {
        super.decodeJson(json);
        // optJSONObject yields null when owner is absent or not an object, and that value is
        // passed straight to VeryBriefUserInfo.decodeJson.
        JSONObject ownerJson = json.optJSONObject("owner");
        owner = VeryBriefUserInfo.newInstance().decodeJson(ownerJson);
        return this;
    }

    public VeryBriefUserInfo getOwner() {
        return owner;
    }

}
