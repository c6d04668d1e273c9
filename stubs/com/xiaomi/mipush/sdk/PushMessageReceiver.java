// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.PushMessageReceiver), with the
// obfuscated callback names of this app's copy: a(Context, MiPushCommandMessage) = command result
// (e.g. registration), a(Context, MiPushMessage) = pushed message. The app's subclass is reached
// by a broadcast with action com.xiaomi.mipush.RECEIVE_MESSAGE (its manifest entry needs that
// intent filter) carrying the Serializable extra "key_command" or "key_message"; MiPushClient sends
// the registration result that way, and a test may push a message the same way.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String KEY_COMMAND = "key_command";
    public static final String KEY_MESSAGE = "key_message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Serializable command = intent.getSerializableExtra(KEY_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            a(context, (MiPushCommandMessage) command);
        }
        Serializable message = intent.getSerializableExtra(KEY_MESSAGE);
        if (message instanceof MiPushMessage) {
            a(context, (MiPushMessage) message);
        }
    }

    /** onCommandResult */
    public void a(Context context, MiPushCommandMessage message) {
    }

    /** onReceiveMessage (pass-through message) */
    public void a(Context context, MiPushMessage message) {
    }
}
