/*
 * The source type of a home-page item, mapped from the server's "dealType" string; eNone covers
 * missing and unrecognised values.
 */
package com.wellatia.data.mode;

/**
 * 首页物品的来源类型，决定首页条目显示的标签
 */
public enum DealType {
    /**
     * The fallback for fromString; no server string maps to it.
     */
    eNone,
    /** 自己发布的 */
    eOwn,
    /** 小编推荐 */
    eEditorRecommend,
    /** 好友发布 */
    eFriendPublish,
    /** 好友推荐 */
    eFriendRecommend,
    /** 附近（按距离） */
    eNearbyDistance,
    /** 附近（同一圈子） */
    eNearbyZone;

    /**
     * Maps the server's "dealType" string; null and unknown values give eNone.
     */
    public static DealType fromString(String s) {
        // Exact, case-sensitive matches with the literal as the receiver, so null never throws;
        // for example, "nearbyZone" gives eNearbyZone and "NearbyZone" gives eNone.
        if ("own".equals(s)) {
            return eOwn;
        } else if ("editorRecommend".equals(s)) {
            return eEditorRecommend;
        } else if ("friendPublish".equals(s)) {
            return eFriendPublish;
        } else if ("friendRecommend".equals(s)) {
            return eFriendRecommend;
        } else if ("nearbyDistance".equals(s)) {
            return eNearbyDistance;
        } else if ("nearbyZone".equals(s)) {
            return eNearbyZone;
        }
        return eNone;
    }
}
