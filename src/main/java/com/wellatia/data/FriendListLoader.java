/*
 * Loads a user's friend list from the Renren service and turns it into FriendInfo objects for a
 * FriendListListener. loadFriends configures the shared RennClient from UserSession credentials,
 * fires onLoadStart and sends an asynchronous request. FriendListCallback later calls either
 * parseFriends or notifyFailure on this loader. The listener field is overwritten by each
 * loadFriends call, so a reply reaches whichever listener was passed last.
 */
package com.wellatia.data;

import com.wellatia.activity.MainActivity;
import com.renn.rennsdk.AccessToken;
import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.ListUserFriendParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListLoader {

    private final String ID_KEY = "id";

    private final String NAME_KEY = "name";

    private final String AVATAR_KEY = "avatar";

    private final String URL_KEY = "url";

    private final String SIZE_KEY = "size";

    private final String TINY_SIZE = "TINY";

    private FriendListListener listener;

    public FriendListLoader() {
    }

    public void loadFriends(int friendsCount, FriendListListener l) {
        this.listener = l;
        // The client is fetched and initialized with the app credentials on every call, before the
        // token and uid are applied.
        RennClient rennClient = RennClient.getInstance(MainActivity
                .getAppContext());
        rennClient.init("YOUR_RENREN_APP_ID", "YOUR_RENREN_API_KEY",
                "YOUR_RENREN_SECRET_KEY");

        AccessToken accessToken = new AccessToken();
        accessToken.accessToken = UserSession.getRenrenToken();
        rennClient.setUid(UserSession.getRenrenOpenId());
        rennClient.setAccessToken(accessToken);
        ListUserFriendParam param = new ListUserFriendParam();
        param.setPageSize(friendsCount);
        // Long.parseLong throws NumberFormatException if the stored open id is null or not
        // numeric, and it escapes loadFriends before onLoadStart.
        param.setUserId(Long.parseLong(UserSession.getRenrenOpenId()));
        if (listener != null) {
            listener.onLoadStart();
        }
        try {
            // Only RennException from sending is caught here; later outcomes reach the listener
            // through FriendListCallback.
            rennClient.getRennService().sendAsynRequest(param,
                    new FriendListCallback(this));
        } catch (RennException e) {
            e.printStackTrace();
            notifyFailure();
        }
    }

    /**
     * Converts the elements in array order. A JSONException from any one element aborts the whole
     * list, and FriendListCallback turns it into a failure.
     */
    void parseFriends(JSONArray friendsArray) throws JSONException {
        int total = friendsArray.length();
        List<FriendInfo> requests = new ArrayList<FriendInfo>(total);
        for (int i = 0; i < total; i++) {
            FriendInfo friend = parseFriend(friendsArray.getJSONObject(i));
            requests.add(friend);
        }
        if (listener != null) {
            listener.onLoadFinished(requests);
        }
    }

    private FriendInfo parseFriend(JSONObject friendObject)
            throws JSONException {
        FriendInfo friend = new FriendInfo();
        // getString throws JSONException when id or name is missing.
        friend.id = friendObject.getString(ID_KEY);
        friend.name = friendObject.getString(NAME_KEY);
        friend.avatarUrl = parseAvatarUrl(friendObject);
        return friend;
    }

    /**
     * Returns the url of the first avatar entry whose size is exactly TINY, or null if none
     * matches; a missing avatar array throws JSONException.
     */
    private String parseAvatarUrl(JSONObject friendObject) throws JSONException {
        JSONArray avatarsArray = friendObject.getJSONArray(AVATAR_KEY);
        int total = avatarsArray.length();
        for (int i = 0; i < total; i++) {
            JSONObject avatarObject = avatarsArray.getJSONObject(i);
            String size = avatarObject.getString(SIZE_KEY);
            if (size.equals(TINY_SIZE)) {
                return avatarObject.getString(URL_KEY);
            }
        }
        return null;
    }

    /**
     * Failure is signalled as onLoadFinished(null), not through a separate callback.
     */
    final void notifyFailure() {
        if (listener != null) {
            listener.onLoadFinished(null);
        }
    }
}
