/*
 * Receives the WeChat SDK's callback for a share or login request, maps the response error code to
 * a numeric result (0 success, 1 denied or failed, 2 cancelled) and broadcasts it to the app.
 * Share responses also show a toast. onCreate hands the launching intent to the SDK with this
 * activity as handler, then finishes at once.
 */
package com.wellatia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellatia.util.AppUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String shareSuccessMessage = "分享成功~";
    private static final String shareFailureMessage = "分享失败,请重试~";
    private static final String shareCancelledMessage = "已取消分享";

    /**
     * Set by onDestroy so that showMessage skips toasts once the activity is torn down, since
     * onCreate calls finish right after handing off the intent.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;

        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, com.wellatia.data.WeixinShareManager.APP_ID, true);
        // handleIntent parses the WeChat callback intent and reports it to onReq or onResp on this
        // handler.
        wxapi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Login responses arrive as SendAuth.Resp and only produce a broadcast. Any other response
        // is treated as a share result.
        if(baseResp instanceof SendAuth.Resp) {
            handleAuthResponse((SendAuth.Resp) baseResp);
        } else {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showMessage("分享拒绝 ");
                    sendShareResult(1);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showMessage(shareCancelledMessage);
                    sendShareResult(2);
                    sendAuthResult(null, 2);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    showMessage(shareSuccessMessage);
                    sendShareResult(0);
                    break;
                default:
                    showMessage(shareFailureMessage);
                    sendShareResult(1);
                    break;
            }
        }
    }

    private void handleAuthResponse(SendAuth.Resp resp) {
        // Error codes other than these three send no broadcast, so a listener waiting for a login
        // result hears nothing.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                sendAuthResult(null, 1);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                sendAuthResult(null, 2);
                break;
            case BaseResp.ErrCode.ERR_OK:
                sendAuthResult(resp.code, 0);
                break;
        }
    }

    private void sendAuthResult(String code, int result) {
        Intent intent = new Intent("com.wellatia.weixin_auth_finished");
        // setPackage limits the broadcast to receivers in this app. The auth code travels as an
        // extra and is null unless the login succeeded.
        intent.setPackage(getPackageName());
        intent.putExtra("xjy_weixin_auth_code", code);
        intent.putExtra("xjy_weixin_auth_result", result);
        sendBroadcast(intent);
    }

    private void sendShareResult(int result) {
        Intent intent = new Intent("com.wellatia.send_weixin_finished");
        intent.putExtra("xjy_share_to_weixin_result", result);
        sendBroadcast(intent);
    }

    private void showMessage(String s) {
        if(!destroyed) {
            AppUtils.showShortToast(this, s);
        }
    }
}
