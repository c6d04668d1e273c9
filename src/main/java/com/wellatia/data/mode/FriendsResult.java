/*
 * Parses the getFriends response into two lists of names, one from weiboFriends and one from
 * contactsFriends. handleData reads each array from the Data object, and parseStringList cleans
 * it.
 */
package com.wellatia.data.mode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsResult extends ApiResponse {
    private static final String KEY_WEIBO_FRIENDS = "weiboFriends";
    private static final String KEY_CONTACTS_FRIENDS = "contactsFriends";
	private List weiboFriends;
	private List contactsFriends;
	
	/**
	 * Each list stays null when its array is absent, and a missing Data object is caught and
	 * leaves both null.
	 */
	@Override
	public void handleData(JSONObject data) {
        if (data != null) {
            try {
                JSONObject json = data.getJSONObject("Data");
                JSONArray array = json.optJSONArray(KEY_WEIBO_FRIENDS);
                if (array != null) {
                	weiboFriends = parseStringList(array);
                }
                array = json.optJSONArray(KEY_CONTACTS_FRIENDS);
                if (array != null) {
                	contactsFriends = parseStringList(array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}
	
	/**
	 * Trims each entry and drops blanks, returning null when nothing survives. For example, [" a
	 * ", "", "  "] gives ["a"], while ["", " "] or an empty array gives null.
	 */
	private List parseStringList(JSONArray jsonArray) {
        List strings = null;
        int len = jsonArray.length();
        if (len > 0) {
        	strings = new ArrayList(len);
        	for (int i = 0; i < len; i++) {
        		String name = jsonArray.optString(i, null);
        		if (name != null) {
        			name = name.trim();
        			if (name.length() > 0) {
        				strings.add(name);
        			}
        		}
        	}
        	if (strings.size() <= 0) { 
        		strings = null;
        	}
        }
		return strings;
	}
	
	
    public List getWeiboFriends() {
		return weiboFriends;
	}
	
	public List getContactsFriends() {
		return contactsFriends;
	}
	
}
