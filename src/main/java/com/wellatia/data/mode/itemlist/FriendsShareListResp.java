/*
 * Decodes friends share entries. An entry with an item key goes through ItemBrief's friends share
 * decoder and is cast to FriendsItem; any other entry goes through parseFriendsItem. judgeItemType
 * then sets the type on each non-null result.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ItemBrief;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsShareListResp extends ItemListBaseResp {
	private static final String POST_DATA_KEY = "postData";
	private static final String USER_KEY = "user";
	private static final String ITEM_KEY = "item";

	@Override
	protected ItemBrief decodeItem(JSONObject data) {
		FriendsItem friendsItem;
		if (data.has(ITEM_KEY)) {
			friendsItem = (FriendsItem) ItemBrief
					.getItemBrief4FriendsShareList(data
							.optJSONObject(ITEM_KEY));
		} else {
			friendsItem = this.parseFriendsItem(data);
		}
		if (friendsItem != null)
			friendsItem.judgeItemType();
		return friendsItem;
	}

	// 解析分享动态或新朋友，两者都没有时返回null
	private FriendsItem parseFriendsItem(JSONObject data) {
		try {
			FriendsItem newFriend = new FriendsItem();
			// postData wins over user when both keys exist; with neither, or after a
			// JSONException, null is returned and the entry is dropped from the list.
			if (data.has(POST_DATA_KEY)) {
				newFriend.decodePostData(data.optJSONObject(POST_DATA_KEY));
				return newFriend;
			} else if (data.has(USER_KEY)) {
				newFriend.decodeNewFriendInfo(data.optJSONObject(USER_KEY));
				return newFriend;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
