/*
 * Fetches one page of a user's friends through the inherited request method and delivers a
 * FriendsResult to a FriendsResultListener on the main thread. loadFriends checks the inherited
 * credentials, stores the listener and sends the request. WeiboFriendsListener then calls
 * parseResponse with the body, or notifyFailure on an error. Both outcomes are posted to a
 * main-looper Handler as SuccessRunnable or FailureRunnable, which read the listener field when
 * they run.
 */
package com.wellatia.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsDataLoader extends WeiboBaseClient {

    public static final String KEY_USERS = "users";

    public static final String KEY_TOTAL_NUMBER = "total_number";

    public static final String KEY_PROFILE_IMAGE_URL = "profile_image_url";

    public static final String KEY_SCREEN_NAME = "screen_name";

    private static final String FRIENDS_URL = "https://api.weibo.com/2/friendships";

    /**
     * Bound to the main looper, so results posted here run on the UI thread whichever thread
     * parsed the response.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Package-private because SuccessRunnable and FailureRunnable read it directly when they run.
     */
    FriendsResultListener listener;

    public FriendsDataLoader(Context context) {
        super(context);
    }

    public void loadFriends(int requestCount, int page,
            FriendsResultListener l) {
        // A missing token or secret, or a blank uid, fails fast: the given listener gets a failure
        // result synchronously, onLoadStart is not called, and the listener field keeps its old
        // value.
        if (accessToken == null || appSecret == null || uid == null
                || uid.trim().length() < 1) {
            if (l != null) {
                FriendsResult response = new FriendsResult();
                response.success = false;
                response.errorMessage = "无法获取朋友列表,请退出并重新启动";
                l.onResult(response);
            }
            return;
        }
        listener = l;

        // A non-numeric uid throws NumberFormatException out of loadFriends.
        long uidValue = Long.parseLong(uid);
        requestFriendsPage(uidValue, requestCount, page,
                new WeiboFriendsListener(this));
        logDebug("uid: " + uidValue + "---count---" + requestCount + "---page---"
                + page);
        // onLoadStart fires after the request has been handed off, not before.
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    private void requestFriendsPage(long uidValue, int requestCount, int page,
            WeiboFriendsListener listener) {
        // Starts from the shared uid and count parameters and adds the page number as given.
        com.sina.weibo.sdk.net.l params = buildRequest(uidValue, requestCount);
        params.b("page", page);
        // 获取friends
        request(
                "https://api.weibo.com/2/friendships/friends/bilateral.json", 
                params, "GET", listener);
    }

    /**
     * Creates the parameter object with the app key and fills in uid and count; callers add
     * paging.
     */
    private com.sina.weibo.sdk.net.l buildRequest(long uidValue, int requestCount) {
        com.sina.weibo.sdk.net.l parameters = new com.sina.weibo.sdk.net.l("YOUR_WEIBO_APP_KEY");
        parameters.b("uid", uidValue);
        parameters.b("count", requestCount);
        return parameters;
    }

    /**
     * Expects a JSON object with a users array; total_number defaults to 0 when absent.
     */
    void parseResponse(String responseInfo) {
        try {
            JSONObject response = new JSONObject(responseInfo);
            JSONArray usersArray = response.getJSONArray(KEY_USERS);

            FriendsResult result = new FriendsResult();
            result.totalNumber = response.optInt(KEY_TOTAL_NUMBER);
            result.friends = new ArrayList();

            for (int i = 0; i < usersArray.length(); i++) {
                JSONObject user = usersArray.getJSONObject(i);

                // skip entries without user name and avatar url
                String name = user.optString(KEY_SCREEN_NAME).trim();
                String avatar = user.optString(KEY_PROFILE_IMAGE_URL).trim();
                // Users whose trimmed screen name or avatar URL is empty are dropped. friends can
                // then be shorter than the page, while totalNumber keeps the reported value
                // unchanged.
                if ((name.length() > 0) && (avatar.length() > 0)) {
                    FriendEntry entry = new FriendEntry();
                    entry.screenName = name;
                    entry.avatarUrl = avatar;
                    result.friends.add(entry);
                }
            }

            result.success = true;
            // With no listener the parsed result is discarded.
            if (listener != null) {
                handler.post(new SuccessRunnable(this, result)
                );
            }
        } catch (JSONException e) {
            // Only JSONException is caught; a malformed body becomes a failure result posted like
            // a success.
            e.printStackTrace();
            notifyFailure();
        }
    }

    /**
     * Posts a fresh failure result to the main thread; nothing is posted when no listener is set.
     */
    final void notifyFailure() {
        if (listener == null) {
            return;
        }

        FriendsResult result = new FriendsResult();
        result.success = false;
        result.errorMessage = "获取用户列表失败";

        handler.post(new FailureRunnable(this, 
                result));
    }

    /**
     * Replaces the listener that already posted runnables will call when they run.
     */
    public void setListener(FriendsResultListener listener) {
        this.listener = listener;
    }

    /**
     * Empty body, so the debug strings callers build are dropped.
     */
    final void logDebug(String message) {
    }
}
