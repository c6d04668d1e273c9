/*
 * Adds home-feed fields to the brief item. decodeOtherParams fills them from one JSON object: both
 * value counts reset to 0 when their keys are missing, and the deal-type and evaluation parsers
 * receive null for absent keys.
 */
package com.wellatia.data.mode;

import org.json.JSONObject;

/**
 * 首页列表中的物品：在简略信息之外带有来源类型、值/不值计数和评价
 */
public class HomeItem extends ItemBrief {

    private static final long serialVersionUID = 1L;

    /** 首页行的类型：0 为物品，其他为首页插入的推广、话题等行 */
    public int itemType;
    public DealType dealType = DealType.eNone;
    public DealEvaluation dealEvaluation = DealEvaluation.NO;
    public int worthPrice;
    public int notworthPrice;
    public String zoneName;

    public HomeItem() {
    }

    public void decodeOtherParams(JSONObject jsonObject) {
        dealType = DealType.fromString(jsonObject.optString("dealType", null));
        worthPrice = jsonObject.optInt("worthPrice", 0);
        notworthPrice = jsonObject.optInt("notWorthPrice", 0);
        dealEvaluation = DealEvaluation.fromString(jsonObject.optString("evaluation", null));
        // optJSONObject gives null for a missing or non-object zoneData, and then zoneName keeps
        // whatever value it had before.
        JSONObject zone = jsonObject.optJSONObject("zoneData");
        if (zone != null) {
            zoneName = zone.optString("zoneName", null);
        }
    }
}
