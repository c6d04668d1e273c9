/*
 * Announces a new friend message. showFriendDialog opens a NewMessageDialog from the intent's nick
 * and avatar_url extras, then posts a notification with default sound and vibration.
 */
package com.wellatia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.wellatia.widget.NewMessageDialog;

public class NotifyHelper {

    public static Dialog showFriendDialog(Activity activity, Intent intent) {
        String nick = intent.getStringExtra("nick");
        // avatar_url is read only when nick is present; otherwise both reach the dialog as null.
        String avatar_url = null;
        if (nick != null) {
            avatar_url = intent.getStringExtra("avatar_url");
        }

        final NewMessageDialog dialog = new NewMessageDialog(activity, nick,
                avatar_url);
        dialog.show();

        showNotification(activity);
        return dialog;
    }

    public static void showNotification(Context activity) {
        // Id 0 is used on every call, so each notification replaces the previous one.
        int notifyId = 0;
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nm = (NotificationManager) activity
                .getSystemService(ns);
        Notification n = new Notification();
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;

        // Exceptions from notify are printed and swallowed, so showFriendDialog still returns its
        // dialog.
        try {
            nm.notify(notifyId, n);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
