// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq): a request sent to
// WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

/**
 * In this stub, checkArgs passes unless a subclass overrides it; in the real SDK it is abstract,
 * and each request type checks its own fields.
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
