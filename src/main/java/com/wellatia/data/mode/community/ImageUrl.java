/*
 * Serializable pair of small and large image URLs, decoded from the Small and Large keys of one
 * JSON object.
 */
package com.wellatia.data.mode.community;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUrl implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String KEY_SMALL_IMAGE_URL = "Small";
    private static final String KEY_LARGE_IMAGE_URL = "Large";

    private String smallUrl;
    private String largeUrl;

    public static ImageUrl newInstance() {
        return new ImageUrl();
    }

    /**
     * Does not throw for missing keys; each URL is null when its key is absent. Returns this so it
     * can be chained after newInstance, as ImageInfo does through super.
     */
    public ImageUrl decodeJson(JSONObject json) throws JSONException {
        smallUrl = json.optString(KEY_SMALL_IMAGE_URL, null);
        largeUrl = json.optString(KEY_LARGE_IMAGE_URL, null);
        return this;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }
}
