/*
 * Holds one friend entry parsed from JSON, including a DealInfo read from the same object.
 * FriendsInfoResult calls fromJson for each object in its friends array and keeps the non-null
 * results.
 */
package com.wellatia.data.mode;

import org.json.JSONObject;

public class FriendInfo {
    private static final String KEY_USER_ID = "UserId";
    private static final String KEY_NICK = "Nick";
    private static final String KEY_BIG_AVATAR = "BigAvatar";
    private static final String KEY_IS_MEMBER = "isMember";
    private static final String KEY_IS_NEW = "isNew";
    private static final String KEY_RELATION_DESP = "relationDesp";
    
    public String userId;
    public String nick;
    public String bigAvatar;
    public boolean isMember = false;
    public boolean isNew = false;
    public String relationDesp;
    public DealInfo dealInfo;

    /**
     * Missing string keys other than UserId become empty strings through optString, and missing
     * flags stay false. dealInfo is never null here, because DealInfo.fromJson returns null only
     * for null input.
     */
    public static FriendInfo fromJson(JSONObject json) {
        FriendInfo friend = null;
        
        if (json != null) {
            FriendInfo parsed = new FriendInfo();
            parsed.userId = json.optString(KEY_USER_ID, null);
            // entries without a user id yield null
            if (parsed.userId != null) {
                parsed.nick = json.optString(KEY_NICK);
                parsed.bigAvatar = json.optString(KEY_BIG_AVATAR);
                parsed.isMember = json.optBoolean(KEY_IS_MEMBER, false);
                parsed.isNew = json.optBoolean(KEY_IS_NEW, false);
                parsed.relationDesp = json.optString(KEY_RELATION_DESP);
                parsed.dealInfo = DealInfo.fromJson(json);
                friend = parsed;
            }
        }
        
        return friend;
    }
}
