/*
 * Maps insurance types to and from their wire strings; getInsuranceTypeString and fromString undo
 * each other for all three values.
 */
package com.wellatia.data.mode;

/**
 * 交易保障类型，与服务端 "Insurance" 字段的字符串一一对应
 */
public enum InsuranceType {
    /** 未加入保障 */
    eNone,
    /** 储蓄保障 */
    eSaving,
    /** 货到付款 */
    ePayAfterDelivery;

    /**
     * A null type matches neither branch and also returns "None".
     */
    public static String getInsuranceTypeString(InsuranceType type) {
        if (type == ePayAfterDelivery) {
            return "PayAfterDelivery";
        } else if (type == eSaving) {
            return "Saving";
        }
        return "None";
    }

    /**
     * null and any unknown string give eNone.
     */
    public static InsuranceType fromString(String s) {
        if ("PayAfterDelivery".equals(s)) {
            return ePayAfterDelivery;
        } else if ("Saving".equals(s)) {
            return eSaving;
        }
        return eNone;
    }
}
