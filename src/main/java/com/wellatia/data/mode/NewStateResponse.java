/*
 * Decodes the reply to the "newState" command into a new message count, the new message content
 * and a new-friend flag, exposed through read-only getters.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.DataResponse;

import org.json.JSONObject;

public class NewStateResponse extends DataResponse {
	private final String newMsgCountKey = "newMsgCount";
	private final String newMsgContentKey = "newMsgContent";
	private final String hasNewFriendKey = "hasNewFriend";
	private int newMsgCount = 0;
	private String newMsgContent = null;
	private boolean hasNewFriend = false;
	
	@Override
	protected void decodeData(JSONObject upgradeData) {
		// Missing keys fall back to 0, null and false, the same values the fields start with.
		newMsgCount = upgradeData.optInt(newMsgCountKey, 0);
		newMsgContent = upgradeData.optString(newMsgContentKey, null);
		hasNewFriend = upgradeData.optBoolean(hasNewFriendKey, false);
	}

	public int getNewMsgCount() {
		return newMsgCount;
	}

	public String getNewMsgContent() {
		return newMsgContent;
	}

	public boolean getHasNewFriend() {
		return hasNewFriend;
	}

}
