/*
 * Item list entry that is a goods item, a shared post or a new friend. Decoding fills either the
 * inherited itemId, postData or newFriendInfo. judgeItemType must then run to set itemType, and
 * getFriendsItemId reads the id from whichever source that type selects.
 */
package com.wellatia.data.mode.itemlist;

import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.community.PostItemData;
import com.wellatia.data.mode.community.VeryBriefUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsItem extends ItemBrief {

	private static final long serialVersionUID = 1L;
	private PostItemData postData;
	private NewFriendInfo newFriendInfo;

	private int itemType; // 这个item的类型，0表示该类型为商品，1表示分享，2表示新朋友

	public void judgeItemType() {
		// Checked in this order, so an entry with both newFriendInfo and postData becomes type 2;
		// if none is set, itemType keeps its previous value.
		if (itemId != null)
			itemType = 0;
		else if (newFriendInfo != null)
			itemType = 2;
		else if (postData != null)
			itemType = 1;
	}

	public String getFriendsItemId() {
		String itemId;
		// Before judgeItemType runs, itemType is 0 and this returns the inherited itemId.
		switch (itemType) {
		case 0:
			itemId = this.itemId;
			break;
		case 1:
			itemId = postData.getItemId();
			break;
		case 2:
			itemId = newFriendInfo.getUserId();
			break;
		default:
			itemId = null;
		}
		return itemId;
	}

	public void decodePostData(final JSONObject data) throws JSONException {
		// Only a NullPointerException is caught here; a JSONException from decoding reaches the
		// caller.
		try {
			postData = PostItemData.newInstance().decodeJson(data);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void decodeNewFriendInfo(final JSONObject data) throws JSONException {
		try {
			newFriendInfo = NewFriendInfo.newInstance().decodeJson(data);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public PostItemData getPostData() {
		return postData;
	}

	public NewFriendInfo getNewFriendInfo() {
		return newFriendInfo;
	}

	public int getItemType() {
		return itemType;
	}

	public static final class NewFriendInfo extends VeryBriefUserInfo {

		private static final long serialVersionUID = 1L;
		private static final String KEY_RELATION = "relation";
		private String relation;

		/**
		 * @return an instance of the NewFriendInfo
		 */
		public static NewFriendInfo newInstance() {
			return new NewFriendInfo();
		}

		/**
		 * @return this instance, filled from the json data
		 * @throws JSONException
		 */
		@Override
		public NewFriendInfo decodeJson(final JSONObject data) throws JSONException {
			// The parent record's fields are filled first, then relation, which becomes an empty
			// string when absent.
			super.decodeJson(data);
			relation = data.optString(KEY_RELATION);
			return this;
		}

		public String getRelation() {
			return relation;
		}

	}
}
