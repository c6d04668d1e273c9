/*
 * Does two kinds of work. The static methods build server requests with the session id and a
 * friend list, then dispatch them to the given callback. The instance methods post status text,
 * optionally with a picture URL, through the inherited request, with this object as the SDK
 * listener. Each post reports a start and then one result to the WeiboPublishListener passed in.
 */
package com.wellatia.data;

import android.app.Activity;

import com.sina.weibo.sdk.exception.WeiboException;
import com.wellatia.data.mode.InviteWeiboFriendsRequest;
import com.wellatia.data.mode.RequireWeiboPromotionRequest;

/**
 * Posts to Weibo as the bound account, and asks the server to invite Weibo friends
 * (inviteWeiboFriends) or to have them help with an item (requireWeiboPromotion).
 */
public class WeiboPublisher extends WeiboBaseClient implements com.sina.weibo.sdk.net.i {

	private static final String UPDATE_URL = "https://api.weibo.com/2/statuses/update.json";

	private static final String UPLOAD_URL_TEXT_URL = "https://api.weibo.com/2/statuses/upload_url_text.json";

	private WeiboPublishListener listener;

	public WeiboPublisher(Activity activity) {
		super(activity);
	}

	/**
	 * Sends InviteWeiboFriendsRequest with the session id and the friends; the reply goes to
	 * callback, not to a WeiboPublishListener, and no Weibo token is needed.
	 */
	public static void publishImages(String[] friends, com.wellatia.image.ResultCallback callback) {
		InviteWeiboFriendsRequest request = new InviteWeiboFriendsRequest();
		request.setSessionId(UserSession.getSessionId());
		request.setFriends(friends);
		request.setListener(callback);
		request.dispatch();
	}

	/**
	 * Works like publishImages with an item id added, sent as RequireWeiboPromotionRequest.
	 */
	public static void publishImagesWithText(String[] friends, String itemId,
			com.wellatia.image.ResultCallback callback) {
		RequireWeiboPromotionRequest request = new RequireWeiboPromotionRequest();
		request.setSessionId(UserSession.getSessionId());
		request.setItemId(itemId);
		request.setFriends(friends);
		request.setListener(callback);
		request.dispatch();
	}

	public void publish(String text, WeiboPublishListener l) {
		com.sina.weibo.sdk.net.l params = new com.sina.weibo.sdk.net.l(APP_KEY);
		params.b("status", text);
		send(UPDATE_URL, params, l);
	}

	/**
	 * Sends the picture as a URL under the "url" key to the upload_url_text endpoint.
	 */
	public void publishWithImage(String text, String picUrl, WeiboPublishListener l) {
		com.sina.weibo.sdk.net.l params = new com.sina.weibo.sdk.net.l(APP_KEY);
		params.b("status", text);
		params.b("url", picUrl);
		send(UPLOAD_URL_TEXT_URL, params, l);
	}

	/**
	 * Without a bound Weibo account the post fails at once.
	 */
	private void send(String url, com.sina.weibo.sdk.net.l params, WeiboPublishListener l) {
		// Only the last listener is kept, so if two posts overlap, both results go to the second
		// post's listener.
		listener = l;
		if (listener != null) {
			listener.onPublishStart();
		}
		// onPublishStart has already fired, so the listener always gets a start followed by a
		// result, even when nothing is sent.
		if (accessToken == null) {
			notifyResult(false);
			return;
		}
		request(url, params, "POST", this);
	}

	private void notifyResult(boolean success) {
		if (listener != null) {
			listener.onPublishResult(success);
		}
	}

	@Override
	public void a(String response) {
		// Any SDK response string counts as success; its content is not inspected.
		notifyResult(true);
	}

	@Override
	public void a(WeiboException e) {
		notifyResult(false);
	}
}
