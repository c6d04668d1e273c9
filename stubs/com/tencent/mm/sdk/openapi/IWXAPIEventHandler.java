// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPIEventHandler): receives
// WeChat's requests and answers in the app's <package>.wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
