/*
 * Lists the item states and maps status strings onto them through stringToEnum.
 */
package com.wellatia.data.mode;

public enum ItemState {
    /** 打开状态 */
    eItemStateOpen,
    /** 关闭状态 */
    eItemStateClosed,
    /** 完成状态 */
    @Deprecated
    eItemStateComplete,
    /** 驳回状态 */
    eItemStateFailed,
    /** 过期状态 */
    eItemStateOutdated,
    /** 流标状态 */
    eItemStateRejcted,
    /** 待确定状态 */
    eItemStateTBD,
    
    
    /** 等待付款确认 */
    eItemStateWaitingConfirmation,
    /** 成功交易：申请退款 */
    eItemStateAppliedForRefund,
    /** 已退款：同意退款 */
    eItemStateAgreeRefund,
    /** 申诉中：拒绝退款 */
    eItemStateRejectRefund,
    /** 申请退款无效 */
    eItemStateExpireRefund,
    /**申诉中*/
    eItemStateComplained,
    /**手动设置交易结束*/
    eItemStateFinished,
    /**交易成功*/
    eItemStateSuccess;

    /**
     * 把json格式的字符串转换成枚举类型
     * @param s json格式的字符串
     * @return ItemState
     */
    public static ItemState stringToEnum(String s) {
        // Matching is exact and case-sensitive. Null and any unlisted string, such as "Open" or
        // "", fall back to eItemStateFailed, the same value that "failed" gives, so an unknown
        // status cannot be told apart from a real failure.
        if (s == null) {
            return eItemStateFailed;
        } else if (s.equals("closed")) {
            return eItemStateClosed;
        } else if (s.equals("complete")) {
            // The deprecated eItemStateComplete is still returned for "complete".
            return eItemStateComplete;
        } else if (s.equals("failed")) {
            return eItemStateFailed;
        } else if (s.equals("open")) {
            return eItemStateOpen;
        } else if (s.equals("outdated")) {
            return eItemStateOutdated;
        } else if (s.equals("rejected")) {
            // "rejected" maps to eItemStateRejcted, while "refuseRefund" maps to
            // eItemStateRejectRefund.
            return eItemStateRejcted;
        } else if (s.equals("toBeDecided")) {
            return eItemStateTBD;
        } else if (s.equals("waitingConfirmation")) {
            return eItemStateWaitingConfirmation;
        } else if (s.equals("appliedForRefund")) {
            return eItemStateAppliedForRefund;
        } else if (s.equals("agreeRefund")) {
            return eItemStateAgreeRefund;
        } else if (s.equals("refuseRefund")) {
            return eItemStateRejectRefund;
        } else if (s.equals("expiredRefund")) {
            return eItemStateExpireRefund;
        }else if (s.equals("complained")) {
            return eItemStateComplained;
        }else if (s.equals("finished")) {
            return eItemStateFinished;
        }else if (s.equals("success")){
        	return eItemStateSuccess;
        }
        return eItemStateFailed;
    }
}
