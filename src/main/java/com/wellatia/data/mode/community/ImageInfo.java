/*
 * Extends ImageUrl with a required ImageId, which it reads before the inherited small and large
 * URLs.
 */
package com.wellatia.data.mode.community;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageInfo extends ImageUrl implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String KEY_IMAGE_ID = "ImageId";

    private String imageId;

    public static ImageInfo newInstance() {
        return new ImageInfo();
    }

    @Override
    public ImageInfo decodeJson(JSONObject json) throws JSONException {
        // Throws JSONException when ImageId is missing, before the URL fields are touched.
        imageId = json.getString(KEY_IMAGE_ID);
        super.decodeJson(json);
        return this;
    }

    public String getImageId() {
        return imageId;
    }
}
