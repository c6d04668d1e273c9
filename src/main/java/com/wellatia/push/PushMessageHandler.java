/*
 * Turns one raw push message from either SDK into user-visible output. process parses a JSON body
 * for the alert text and "goto.url", then dispatch chooses by app state. If neither StartActivity
 * nor MainActivity is alive, a notification is shown at once. Otherwise an ordered
 * "app_foreground" broadcast goes out, and DeferredNotifyTask runs notifyNewMessage five seconds
 * later. At that point the static broadcastOnly flag chooses between a silent "get_new_msg"
 * broadcast and a notification.
 */
package com.wellatia.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.wellatia.R;
import com.wellatia.activity.MainActivity;
import com.wellatia.activity.MsgCenterActivity;
import com.wellatia.activity.StartActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理所有渠道的推送消息。
 * 
 */
public class PushMessageHandler {
	public static final String TAG = "PushMessageHandler";
	/**
	 * Shared by every handler. The only write here is dispatch setting it false, so a notification
	 * appears unless other code sets it true during the five-second wait. Overlapping messages
	 * also overwrite each other's value.
	 */
	public static boolean broadcastOnly = true;
	
	private static final String IS_PUSH_MSG_KEY = "xjy_PushMessageHandler_is_push_msg";
	
	private String rawMessage = null;	// 原始消息
	private String alertText = null;	// 要显示的文字
	private PushData pushData = null;	// 能够解析出来的跳转数据
	
	private Context context = null;
	
	public PushMessageHandler(String rawMessage, Context context) {
		this.rawMessage = rawMessage;
		this.context = context;
	}
	
	public void process() {
		// 解析消息体
		try {
			// Expected shape: {"aps":{"alert":...},"goto":{"url":...}}.
			JSONObject jObj = new JSONObject(rawMessage);
			// Assigned before "goto" is read. A message with an alert but no "goto" keeps its
			// alert text and only ends with null pushData.
			alertText = jObj.getJSONObject("aps").getString("alert");
			pushData = PushData.getPushData(jObj.getJSONObject("goto").getString("url"));
			dispatch(context);
		} catch (JSONException e) {
			e.printStackTrace();
			if (alertText == null) {
				// When the body is not valid JSON or lacks the alert, the raw text is shown as the
				// notification text.
				alertText = rawMessage;
			}
			// A JSON error therefore never drops the message; it is still dispatched.
			dispatch(context);
		}
	}
	
	/**
	 * 根据APP当前状态分别发送静默消息或弹出通知
	 * 
	 */
	private void dispatch(Context context) {
		broadcastOnly = false;
		// With neither activity alive, broadcastOnly was just set false, so this path always shows
		// a notification.
		if (!StartActivity.isRunning && !MainActivity.isAlive) {
			notifyNewMessage(context);
		} else {
			Intent intent = new Intent("com.wellatia.app_foreground");
			// Ordered and without a permission, so foreground receivers get it in priority order.
			context.sendOrderedBroadcast(intent, null);
			// 延时5秒后再决定发送静默广播还是显示通知
			new Handler(Looper.getMainLooper()).postDelayed(new DeferredNotifyTask(this, context), 5000);
		}
	}
	
	/**
	 * 发送静默广播或显示Notifycation
	 * @param context
	 */
	final void notifyNewMessage(Context context) {
		// Read when the call runs, not when dispatch was called, so a change during the delay
		// counts.
		if (broadcastOnly) {
			// 发送静默消息
			Intent intent = new Intent("com.wellatia.get_new_msg");
			context.sendBroadcast(intent);
		} else {
			showNotification(context);
		}
	}
	
	/**
	 * 显示通知，点击后跳到对应的activity
	 */
	private void showNotification(Context context) {
		Intent intent = createIntent(context);
		// No notification appears when PushData.getIntent finds no screen for the type.
		if (intent != null) {
			// Lets the opened screen tell through isPushMessage that it came from a notification.
			markPushMessage(intent, true);
			NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Request code 0 with FLAG_UPDATE_CURRENT means each new notification replaces the
			// extras of the previous pending intent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			mBuilder.setContentTitle(alertText);
			mBuilder.setContentText(alertText);
			mBuilder.setSmallIcon(R.drawable.ic_launcher);
			mBuilder.setContentIntent(pendingIntent);
			mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);	// 默认铃声、震动
			mBuilder.setAutoCancel(true);
			// Fixed id 0: a new push replaces the earlier notification instead of stacking.
			manager.notify(0, mBuilder.build());
		}
	}
	
	/**
	 * 针对各种情况，创建正确的Intent
	 * @param context
	 * @return
	 */
	private Intent createIntent(Context context) {
		Intent intent = null;
		// Cold start goes through StartActivity carrying the PushData. A live app sends
		// friend-type pushes to MainActivity and other types straight to their screen. Having no
		// PushData opens the message centre.
		if (!StartActivity.isRunning && !MainActivity.isAlive) {
			intent = new Intent(context, StartActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (pushData != null) {
				intent.putExtra(PushData.KEY_PUSH_DATA, pushData);
			} 
		} else if (pushData != null && PushData.isMainPageType(pushData.type)) {
			intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(PushData.KEY_PUSH_DATA, pushData);
		} else if (pushData != null) {
			intent = PushData.getIntent(context, pushData);
		} else {	// 没有跳转数据时打开消息中心
			intent = new Intent(context, MsgCenterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
			        | Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);			
		}
		return intent;
	}
	
	/**
	 * 判断intent是否由推送通知跳转而来。
	 * 
	 * @param intent
	 * @return 若返回true，则说明是推送跳进来的
	 */
	public static boolean isPushMessage(Intent intent) {
		// Defaults to false for intents that never passed through markPushMessage.
		return intent == null ? false : intent.getBooleanExtra(IS_PUSH_MSG_KEY, false);
	}
	
	/**
	 * 标记intent是否由推送通知跳转而来。
	 */
	public static void markPushMessage(Intent intent, boolean value) {
		if (intent != null) {
			intent.putExtra(IS_PUSH_MSG_KEY, value);
		}
	}
}
