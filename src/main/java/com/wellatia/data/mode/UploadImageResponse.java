/*
 * Reads the id assigned to an uploaded image from the Data object of the reply.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageResponse extends ApiResponse {
    private static final String KEY_IMAGE_ID = "ImageId";
    private String imageId;

    @Override
    public void handleData(JSONObject data) {
        if (data != null) {
            try {
                // A missing Data object throws and leaves imageId null; a missing ImageId inside
                // it also gives null.
                JSONObject json = data.getJSONObject("Data");
                imageId = json.optString(KEY_IMAGE_ID, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getImageId() {
        return imageId;
    }
}
