/*
 * Parses one promotion entry into an image string and push data built from its url.
 */
package com.wellatia.data.mode;

import com.wellatia.push.PushData;

import org.json.JSONObject;

/**
 * 广告宣传图信息的单项实体类
 */
public class PromotionItem {
    private static final String IMAGE_KEY = "image";
    private static final String URL_KEY = "url";

    public String image = null;

    public PushData pushData = null;

    public static PromotionItem parse(JSONObject json) {
        PromotionItem promotionItem = new PromotionItem();
        // Both fields stay null when their key is absent, and the url is trimmed before
        // PushData.getPushData reads it.
        String image  = json.optString(IMAGE_KEY,null);
        if(image != null)
            promotionItem.image = image;
        String url = json.optString(URL_KEY,null);
        if(url != null){
            promotionItem.pushData = PushData.getPushData(url.trim());
        }
        return promotionItem;
    }
}
