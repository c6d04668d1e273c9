/*
 * Holds the text and links used for sharing, filled from a JSON object. Use create() and then
 * parseFrom(), which returns the same instance, and check isValid() before using the values.
 */
package com.wellatia.data.mode;

import org.json.JSONObject;

public class ShareInfo {
    private final String KEY_TITLE = "title";
    private final String KEY_CONTENT = "content";
    private final String KEY_IMAGE_URL = "imageUrl";
    private final String KEY_TOPIC_URL = "topicUrl";
    private final String KEY_SMS_CONTENT = "smsContent";

    private String title;
    private String content;
    private String imageUrl;
    private String topicUrl;
    private String smsContent;

    public static ShareInfo create() {
        return new ShareInfo();
    }

    public ShareInfo parseFrom(JSONObject data) {
        // Absent keys give null rather than an empty string, which isValid depends on.
        title = data.optString(KEY_TITLE, null);
        content = data.optString(KEY_CONTENT, null);
        imageUrl = data.optString(KEY_IMAGE_URL, null);
        topicUrl = data.optString(KEY_TOPIC_URL, null);
        smsContent = data.optString(KEY_SMS_CONTENT,null);
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public boolean isValid() {
        // Only title and topicUrl are required; content, imageUrl and smsContent may stay null.
        return title != null && topicUrl != null;
    }

    public String getSmsContent() {
        return smsContent;
    }
}
