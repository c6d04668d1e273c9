// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushClient). No push server is
// involved: registerPush answers, as the SDK does, with a "register" command result broadcast to
// the app's PushMessageReceiver (see there), result 0 and a registration id derived from the app
// id and package ("xm-" + a hash), so the app's own code reports it.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private MiPushClient() {
    }

    /**
     * appKey is ignored here, while the real SDK uses it together with appId to register with the
     * push service.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String regId = "xm-" + Integer.toHexString((app.getPackageName() + "/" + appId).hashCode());
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(app.getPackageName());
        intent.putExtra(PushMessageReceiver.KEY_COMMAND,
                new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L));
        app.sendBroadcast(intent);
    }
}
