/*
 * Exposes Java methods to JavaScript in a promotion WebView. Page calls read session and device
 * data as JSON strings, or are passed to the hosting activity for title changes, reloads,
 * purchases, chats and sharing. Title updates are posted to the UI thread, because
 * JavaScript-interface calls arrive on a WebView background thread; every other call goes to the
 * activity directly.
 */
package com.wellatia.activity;

import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.wellatia.XJYApplication;
import com.wellatia.data.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提供营销页面WebView的Java-JS桥接。这里是JS调用Java的实现。
 * 
 */
public class PromotionWapJsBridge {
	/**
	 * 承载此页面的Activity。
	 */
	final PromotionWapPageActivity activity;

	public PromotionWapJsBridge(PromotionWapPageActivity activity) {
		super();
		this.activity = activity;
	}

	@JavascriptInterface
	public void setPageTitle(String title) {
		// Hops to the UI thread through SetTitleRunnable, since views may only be changed there.
		activity.runOnUiThread(new SetTitleRunnable(this, title));
	}

	@JavascriptInterface
	public String getUserInfo() {
		// Returns an empty string rather than JSON when there is no session id.
		if (UserSession.getSessionId() != null) {
			return buildUserInfo();
		}
		return "";
	}

	/**
	 * Builds an object with nickName, ssid, avatar and a binded array of linked accounts, e.g.
	 * ["phone","qq"] when only mobile and QQ are bound; any exception yields an empty string.
	 */
	private String buildUserInfo() {
		String result = "";
		try {
			JSONObject object = new JSONObject();
			object.put("nickName", UserSession.getNick());
			object.put("ssid", UserSession.getSessionId());
			object.put("avatar", UserSession.getSmallAvatar());
			JSONArray array = new JSONArray();
			if (UserSession.hasBindMobile()) {
				array.put("phone");
			}
			if (UserSession.hasQqToken()) {
				array.put("qq");
			}
			if (UserSession.hasSinaToken()) {
				array.put("weibo");
			}
			if (UserSession.hasRenrenToken()) {
				array.put("renren");
			}
			object.put("binded", array);
			result = object.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@JavascriptInterface
	public String getDeviceInfo() {
		// Reports model, OS release and app version, falling back to an empty string if building
		// the JSON throws.
		String result = "";
		try {
			JSONObject object = new JSONObject();
			object.put("device", Build.MODEL);
			object.put("os", Build.VERSION.RELEASE);
			object.put("version", XJYApplication.appVersionName);
			result = object.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@JavascriptInterface
	public void login() {
		activity.reloadPage2();
	}

	@JavascriptInterface
	public void buy(String itemId) {
		// Buying and chatting need a session; without one the activity opens a prompt page with a
		// login message instead.
		if (UserSession.hasSessionId()) {
			activity.openErhuoPage(itemId);
		} else {
			activity.openPushPage("登录之后才能购买~");
		}
	}

	@JavascriptInterface
	public void addItem(String type) {
		if (type != null) {
			// Only "sale" schedules a reload; any other value, or null, is only logged.
			if (type.equals("sale")) {
				activity.scheduleReload();
			} else {
				Log.e("PromotionWapPage", "添加交易类型为未知类型。");
			}
		} else {
			Log.e("PromotionWapPage", "添加交易类型type为Null.");
		}
	}

	@JavascriptInterface
	public void talkwith(String userId, String userName) {
		if (UserSession.hasSessionId()) {
			activity.postJsAction(userId, userName);
		} else {
			activity.openPushPage("登录之后才能咨询~");
		}
	}

	@JavascriptInterface
	public void share(final String url, final String title,
			final String content, final String image, final String source,
			final String target, final String referrer) {
		activity.showShareDialog(url, title, content, image, source, target,
				referrer);
	}
}
