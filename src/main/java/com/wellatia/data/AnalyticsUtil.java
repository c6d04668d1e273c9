/*
 * Thin wrappers over MobclickAgent.onEvent that always pass the application context; the indexed
 * form sends the number as a string attribute.
 */
package com.wellatia.data;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Reports usage events to the analytics service, with the application context.
 */
public class AnalyticsUtil {

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context.getApplicationContext(), eventId);
	}

	/**
	 * The index goes along as the "index" attribute of the event.
	 */
	public static void onEvent(Context context, String eventId, int index) {
		onEventWithIndex(context, eventId, index);
	}

	public static void onEventWithIndex(Context context, String eventId, int index) {
		// Sized for its one entry; the index is sent as text, so 3 goes out as "3".
		HashMap<String, String> map = new HashMap<String, String>(1);
		map.put("index", String.valueOf(index));
		MobclickAgent.onEvent(context.getApplicationContext(), eventId, map);
	}
}
