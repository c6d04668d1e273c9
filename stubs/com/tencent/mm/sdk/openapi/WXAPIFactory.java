// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). No WeChat app is
// involved: sendReq answers at once the way WeChat does, by starting the app's own
// <package>.wxapi.WXEntryActivity with the answer in the intent, which handleIntent then hands to
// the activity's onResp. A sign-in (SendAuth.Req) answers ERR_OK with the code
// "wx-" + the system property standin.account (default 10001); a share (SendMessageToWX.Req)
// answers ERR_OK when its arguments pass the SDK's checks, else ERR_SENT_FAILED.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored, and registerApp always returns true without contacting WeChat,
     * unlike the real SDK.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandinWXAPI(context, appId);
    }

    private static final class StandinWXAPI implements IWXAPI {
        private static final String KEY_COMMAND_TYPE = "_wxapi_command_type";
        private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
        private static final String KEY_TRANSACTION = "_wxapi_baseresp_transaction";
        private static final String KEY_OPEN_ID = "_wxapi_baseresp_openId";
        private static final String KEY_AUTH_CODE = "_wxapi_sendauth_resp_token";
        private static final String KEY_AUTH_STATE = "_wxapi_sendauth_resp_state";

        private final Context context;
        private String appId;

        StandinWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null) {
                return false;
            }
            String packageName = context.getPackageName();
            Intent answer = new Intent();
            answer.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXEntryActivity"));
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            answer.putExtra(KEY_COMMAND_TYPE, req.getType());
            answer.putExtra(KEY_TRANSACTION, req.transaction);
            answer.putExtra(KEY_OPEN_ID, req.openId);
            if (req instanceof SendAuth.Req) {
                SendAuth.Req auth = (SendAuth.Req) req;
                answer.putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                answer.putExtra(KEY_AUTH_CODE, "wx-" + System.getProperty("standin.account", "10001"));
                answer.putExtra(KEY_AUTH_STATE, auth.state);
            } else {
                answer.putExtra(KEY_ERR_CODE, req.checkArgs()
                        ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_SENT_FAILED);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(KEY_COMMAND_TYPE)) {
                return false;
            }
            BaseResp resp;
            int type = intent.getIntExtra(KEY_COMMAND_TYPE, 0);
            if (type == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(KEY_AUTH_CODE);
                auth.state = intent.getStringExtra(KEY_AUTH_STATE);
                resp = auth;
            } else if (type == SendMessageToWX.TYPE) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(KEY_TRANSACTION);
            resp.openId = intent.getStringExtra(KEY_OPEN_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
