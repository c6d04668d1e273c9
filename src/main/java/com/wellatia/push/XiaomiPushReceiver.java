/*
 * Receives Xiaomi push SDK callbacks through two overloads of the SDK's receiver method. The
 * command overload keeps a successful "register" result's first argument as the registration ID
 * and reports it with ApiRequests.sendSimpleLog. The message overload passes the message content
 * to a new PushMessageHandler, the same path Getui payloads take. refreshRegistrationId resends
 * the stored ID on request.
 */
package com.wellatia.push;

import android.content.Context;
import android.util.Log;

import com.wellatia.data.ApiRequests;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 该类继承于小米推送SDK中的PushMessageReceiver类，用以接收小米推送消息以及注册ID的分发。
 * 
 *
 */
public class XiaomiPushReceiver extends PushMessageReceiver{
	private final static String TAG = "XMPush";
	
	/**
	 * Static so the ID outlives the receiver instance and refreshRegistrationId can resend it;
	 * null until registration succeeds.
	 */
	private static String registrationId = null;
	
	@Override
	public void a(Context context, MiPushCommandMessage commandMessage) {
		if (null == commandMessage) {
			return;
		}
	    String command = commandMessage.getCommand();
	    List<String> arguments = commandMessage.getCommandArguments();
	    // The registration ID is taken as the first argument; missing or empty arguments give
	    // null, which reportRegistrationId then skips.
	    String cmdArg = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

	    if ("register".equals(command)) {
	        // A result code of 0 counts as success; other codes only log and leave any earlier ID
	        // in place.
	        if (commandMessage.getResultCode() == 0L) {
	        	// Set before reporting, since reportRegistrationId reads only the static field.
	        	registrationId = cmdArg;
	        	reportRegistrationId();
        		Log.e(TAG, "Register success, reg id:　" + cmdArg);
	        } else {
	            Log.e(TAG, "Register failed.");
	        }
	    }
	    
	    return;
	}
	
	@Override
	public void a(Context context, MiPushMessage message) {
		if (message == null) {
			return;
		}
		
		Log.e(TAG, "Receive message: " + message.toString());
	    // Only the content string is processed, and PushMessageHandler expects it to be JSON with
	    // "aps" and "goto".
	    handleMessage(message.getContent(), context);
	    return;
	}
	
	private void handleMessage(String message, Context context) {
		PushMessageHandler messageHandler = new PushMessageHandler(message, context);
		messageHandler.process();
	}

	
	private static void reportRegistrationId() {
		if (registrationId != null) {
			ApiRequests.sendSimpleLog(registrationId, PushChannels.CHANNEL_XIAOMI);
		}
	}
	
	/**
	 * 尝试上传Registration ID。
	 */
	public static void refreshRegistrationId() {
		reportRegistrationId();
	}
	
	
}
