/*
 * Abstract layer shared by full post views and list entries. After its parents decode the id,
 * title and owner, it reads the content, zone, like state, like and reply counts and last edit
 * time. Each of these has a default, so none of them is required.
 */
package com.wellatia.data.mode.community;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PostCommonData extends PostBrief {
    private static final long serialVersionUID = 1L;
    private static final String KEY_LAST_EDIT_TIME = "lastEditTime";
    private static final String KEY_REPLY_NUM = "replyNum";
    private static final String KEY_LIKE_NUM = "likeNum";
    private static final String KEY_ZONE_NAME = "zoneName";

    private String content;
    private String zoneName;
    private String zoneId;
    private boolean liked;
    private int likeNum;
    private int replyNum;
    private String lastEditTime;

    /**
     * Defaults are empty strings for the text fields, false for liked and 0 for both counts.
     */
    @Override
    public PostCommonData decodeJson(JSONObject json) throws JSONException {
        super.decodeJson(json);
        content = json.optString("content", "");
        zoneName = json.optString(KEY_ZONE_NAME, "");
        zoneId = json.optString("zoneId", "");
        liked = json.optBoolean("liked", false);
        likeNum = json.optInt(KEY_LIKE_NUM, 0);
        replyNum = json.optInt(KEY_REPLY_NUM, 0);
        lastEditTime = json.optString(KEY_LAST_EDIT_TIME, "");
        return this;
    }

    public String getContent() {
        return content;
    }

    public String getZoneName() {
        return zoneName;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * The like count and liked flag can be changed locally after decoding, without decoding again.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public String getLastEditTime() {
        return lastEditTime;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getZoneId() {
        return zoneId;
    }

}
