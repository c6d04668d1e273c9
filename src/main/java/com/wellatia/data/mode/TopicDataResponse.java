/*
 * Decodes topic data into a top image URL, top and bottom descriptions and optional share
 * information, and reports whether sharing is available.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.DataResponse;

import org.json.JSONObject;

public class TopicDataResponse extends DataResponse {

    private final String topImageUrlKey = "topImageUrl";
    private final String topDescriptionKey = "topDescription";
    private final String bottomDescriptionKey = "bottomDescription";
    private final String forShareKey = "forShare";

    private String topImageUrl;
    private String topDescription;
    private String bottomDescription;
    private ShareInfo forShare;

    public TopicDataResponse() {
        super();
    }

    @Override
    protected void decodeData(JSONObject upgradeData) {
        topImageUrl = upgradeData.optString(topImageUrlKey, null);
        topDescription = upgradeData.optString(topDescriptionKey, null);
        bottomDescription = upgradeData.optString(bottomDescriptionKey, null);
        // The three strings are set before this step, so they survive a failure here. A missing
        // "forShare" object throws, the catch leaves forShare null, and isShareEnabled then
        // returns false.
        try {
            forShare = ShareInfo.create().parseFrom(upgradeData.getJSONObject(forShareKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTopImageUrl() {
        return topImageUrl;
    }

    public String getTopDescription() {
        return topDescription;
    }

    public String getBottomDescription() {
        return bottomDescription;
    }

    public ShareInfo getForShare() {
        return forShare;
    }

    /**
     * True only when share data was parsed and ShareInfo reports it valid.
     */
    public boolean isShareEnabled() {
        return forShare != null && forShare.isValid();
    }
}
