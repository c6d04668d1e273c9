/*
 * The evaluation state of a deal, parsed from the server string by fromString, with NO as the
 * fallback.
 */
package com.wellatia.data.mode;

/**
 * 用户对一条交易的评价（值/不值），NO 表示还未评价
 */
public enum DealEvaluation {
    WORTH,
    NOT_WORTH,
    NO;

    /**
     * "worth" and "notWorth" map to their values; null and anything else give NO.
     */
    public static DealEvaluation fromString(String s) {
        // The literal is the receiver, so null never throws, and matching is case-sensitive:
        // "Worth" gives NO.
        if ("worth".equals(s)) {
            return WORTH;
        } else if ("notWorth".equals(s)) {
            return NOT_WORTH;
        }
        return NO;
    }
}
