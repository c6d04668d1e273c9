/*
 * Holds the channel names and Xiaomi credentials, and starts or re-reports registration for both
 * push SDKs. The init and register methods hand work to the SDKs, whose callbacks land in
 * GetuiPushReceiver and XiaomiPushReceiver. The report methods just resend IDs those receivers
 * already stored.
 */
package com.wellatia.push;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 
 * 所有推送渠道信息
 * 
 */
public class PushChannels {
	/**
	 * Sent with each uploaded ID so the server can tell which SDK it came from.
	 */
	public static final String CHANNEL_GETUI = "getui";	
	public static final String CHANNEL_XIAOMI = "xiaomi";
	
	/**
	 * 小米推送的AppID和AppKey
	 */
	public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
	public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
	
	/**
	 * 初始化个推
	 * @param context
	 */
	public static void initGetui(Context context) {
		// The application context is passed rather than the caller's.
		PushManager.getInstance().initialize(context.getApplicationContext());
	}
	
	/**
	 * 注册小米推送
	 * @param context
	 */
	public static void registerXiaomi(Context context) {
		MiPushClient.registerPush(context, XIAOMI_APP_ID, XIAOMI_APP_KEY);
	}
	
	/**
	 * 尝试上传小米推送的Registration ID。
	 */
	public static void reportXiaomiRegistrationId() {
		// Sends nothing until a registration callback has stored an ID.
		XiaomiPushReceiver.refreshRegistrationId();
	}
	
	/**
	 * 尝试上传个推的ClientID。
	 */
	public static void reportGetuiClientId() {
		GetuiPushReceiver.refreshClientId();
	}
}
