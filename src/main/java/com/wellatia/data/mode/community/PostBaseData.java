/*
 * Root of the post data types. It decodes the post id and title, and subclasses chain back to it
 * through super before reading their own keys.
 */
package com.wellatia.data.mode.community;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostBaseData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String postId;
    private String title;

    public static PostBaseData newInstance() {
        return new PostBaseData();
    }

    public PostBaseData decodeJson(JSONObject json) throws JSONException {
        // postId is required and makes decoding fail when missing; title falls back to an empty
        // string.
        postId = json.getString("postId");
        title = json.optString("title", "");
        return this;
    }

    public String getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
