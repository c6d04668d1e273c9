/*
 * Receives broadcasts from the Getui push SDK and branches on the integer "action" extra. Payload
 * messages are decoded into text and passed to a new PushMessageHandler. Client-ID messages store
 * the ID in a static field and report it to the server through ApiRequests.sendSimpleLog. The
 * static refreshClientId lets other code resend the last stored ID.
 */
package com.wellatia.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.wellatia.data.ApiRequests;

/**
 * 个推SDK消息接收器
 * 
 */
public class GetuiPushReceiver extends BroadcastReceiver {
	public static final String TAG = "GetuiPushReceiver";
	
	/**
	 * Static, so the last ID survives across receiver instances and is visible to refreshClientId
	 * and getClientId; it stays null until a client-ID broadcast arrives.
	 */
	private static String clientId = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == intent) {
			return;
		}
		
	    Bundle bundle = intent.getExtras();
	    if(null == bundle){
	    	return;
	    }
	    
	    switch (bundle.getInt("action")) {	// 消息代码
	        case 10001: {
	        	// 获取透传(payload)数据
	            byte[] payload = bundle.getByteArray("payload");
	            if (payload != null) {
	            	// Decodes with the platform default charset.
	            	String data = new String(payload);
	            	Log.e(TAG, "Get Payload:" + data);
	            	handlePayload(data, context);
	            }
	        }
	        	break;
	            
	        case 10002: {
	        	// 获取ClientID(CID)
	        	clientId = bundle.getString("clientid");
	            uploadClientId();
	            Log.e(TAG, "The client ID is: " + clientId);
	        }
	        	break;
	    }
	}
	
	/**
	 * 处理透传内容
	 * @param payload
	 */
	private void handlePayload(String payload, Context context) {
		PushMessageHandler messageHandler = new PushMessageHandler(payload, context);
		messageHandler.process();
	}
	
	private static void uploadClientId() {
		// Before any client ID has arrived nothing is sent, so calling refreshClientId early is
		// harmless.
		if (clientId != null) {
			ApiRequests.sendSimpleLog(clientId, PushChannels.CHANNEL_GETUI);
		}
	}
	
	/**
	 * 尝试上传ClientID。
	 */
	public static void refreshClientId() {
		uploadClientId();
	}
	
	public static String getClientId() {
		return clientId;
	}
}
