/*
 * Parses the getFriendsInfo response into a list of FriendInfo objects and exposes it through the
 * PagedResult methods getList and getCount. handleData finds the Data object, parseFriends reads
 * its friends array, and parseFriendList converts each object entry.
 */
package com.wellatia.data.mode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsInfoResult extends ApiResponse implements PagedResult {
    private final String friendsKey = "friends";
    private List friends;
    
    /**
     * The list is created empty, so getList never returns null and getCount is 0 before or without
     * parsing.
     */
    public FriendsInfoResult() {
        friends = new ArrayList();
    }

    @Override
    public List getList() {
        return friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }
    
    /**
     * Catches any Exception, so a null data or a missing Data object is swallowed and the list
     * stays empty.
     */
    @Override
    protected void handleData(JSONObject data) {
        try {
            JSONObject json = data.getJSONObject("Data");
            parseFriends(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void parseFriends(JSONObject jsonObject) {
        JSONArray jSONArray = jsonObject.optJSONArray(friendsKey);
        if (jSONArray != null && jSONArray.length() > 0) {
            parseFriendList(jSONArray);
        }
    }
    
    private void parseFriendList(JSONArray jsonArray)
    {
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject returns null for entries that are not objects, and those entries are
            // skipped.
            JSONObject jsonState = jsonArray.optJSONObject(i);
            if (jsonState != null) {
                // fromJson yields null for entries without UserId, and this loop skips those.
                FriendInfo friend = FriendInfo.fromJson(jsonState);
                if (friend != null) {
                    friends.add(friend);
                }
            }
        }
    }
}
