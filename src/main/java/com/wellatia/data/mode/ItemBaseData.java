/*
 * Holds the item fields common to list and detail views and fills them from a server JSON object.
 * decodeItemBase calls one reader per field. Most readers leave their field alone when the key is
 * absent, but the State and Insurance readers always assign. copy covers the same field set, so a
 * new field needs a reader, a call in decodeItemBase and a line in copy.
 */
package com.wellatia.data.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields shared by ItemBrief and ItemDetail, with one JSON reader per field. ItemId and Name are
 * required (a missing one throws JSONException); every other key is optional and, when absent,
 * leaves its field as it was.
 */
public class ItemBaseData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String itemId;
	public String itemName;
	/** 价格，0 表示面议 */
	public int itemPrice;
	public boolean itemLiked;
	/** 语音长度（秒） */
	public int itemVoiceLength;
	/** true 为出售，false 为求购 */
	public boolean forSale = true;
	public boolean canSwap;
	public UserDetail itemSeller;
	public UserDetail itemBuyer;
	/** 推荐人 */
	public UserBrief recommender;
	/** 推荐过该物品的人（UserBrief） */
	public List itemReferences;
	public String itemDistance;
	public ItemState itemState;
	public InsuranceType insuranceType = InsuranceType.eNone;
	public double insuranceFund;
	public String insuranceFundDueDate;
	public String fundReleaseDate;
	public String categoryName;

	/**
	 * Reads every base field from the item object.
	 */
	public void decodeItemBase(JSONObject json) throws JSONException {
		// Order matters on failure: getItemId runs first, so a missing ItemId changes nothing, but
		// a throw from any later reader leaves the fields read before it already overwritten.
		getItemId(json);
		getItemName(json);
		getItemPrice(json);
		getItemLiked(json);
		getVoiceLength(json);
		getForSale(json);
		getCanSwap(json);
		getItemSeller(json);
		getItemBuyer(json);
		getRecommender(json);
		getReferences(json);
		getItemDistance(json);
		getItemState(json);
		getInsuranceType(json);
		getInsuranceFund(json);
		getInsuranceFundDueDate(json);
		getItemFundReleaseDate(json);
		getCategoryName(json);
	}

	/**
	 * By default this reads only the base fields; it is the protected hook a subclass can override
	 * to read more.
	 */
	protected void decode(JSONObject json) throws JSONException {
		decodeItemBase(json);
	}

	/**
	 * Copies every base field from another item.
	 */
	public void copy(ItemBaseData other) {
		// References are assigned, not cloned, so afterwards both objects share the same seller,
		// buyer, recommender and references list.
		itemId = other.itemId;
		itemName = other.itemName;
		itemPrice = other.itemPrice;
		itemLiked = other.itemLiked;
		itemVoiceLength = other.itemVoiceLength;
		forSale = other.forSale;
		canSwap = other.canSwap;
		itemSeller = other.itemSeller;
		itemBuyer = other.itemBuyer;
		recommender = other.recommender;
		itemReferences = other.itemReferences;
		itemDistance = other.itemDistance;
		itemState = other.itemState;
		insuranceType = other.insuranceType;
		insuranceFund = other.insuranceFund;
		insuranceFundDueDate = other.insuranceFundDueDate;
		fundReleaseDate = other.fundReleaseDate;
		categoryName = other.categoryName;
	}

	/** 是否加入了交易保障 */
	public boolean isJoinedAssurance() {
		// The null check matters because the field is public and copy can carry a null over from
		// another item.
		return insuranceType != null && insuranceType != InsuranceType.eNone;
	}

	public void getItemId(JSONObject json) throws JSONException {
		// getString throws when ItemId is missing, which aborts decodeItemBase. The value is
		// trimmed, e.g. " a1 " becomes "a1".
		itemId = json.getString("ItemId").trim();
	}

	public void getItemName(JSONObject json) throws JSONException {
		itemName = json.getString("Name").trim();
	}

	public void getItemPrice(JSONObject json) throws JSONException {
		// The has check keeps the previous price when Price is absent; a present value that is not
		// a number makes getInt throw.
		if (json.has("Price")) {
			itemPrice = json.getInt("Price");
		}
	}

	public void getItemLiked(JSONObject json) throws JSONException {
		if (json.has("Liked")) {
			itemLiked = json.getBoolean("Liked");
		}
	}

	public void getVoiceLength(JSONObject json) throws JSONException {
		if (json.has("VoiceNoteLength")) {
			itemVoiceLength = json.getInt("VoiceNoteLength");
		}
	}

	public void getForSale(JSONObject json) throws JSONException {
		if (json.has("ForSale")) {
			forSale = json.getBoolean("ForSale");
		}
	}

	public void getCanSwap(JSONObject json) throws JSONException {
		if (json.has("CanSwap")) {
			canSwap = json.getBoolean("CanSwap");
		}
	}

	public void getItemSeller(JSONObject json) throws JSONException {
		// optJSONObject yields null both for a missing key and for a non-object value, so the
		// previous seller is kept in either case.
		JSONObject seller = json.optJSONObject("Seller");
		if (seller != null) {
			itemSeller = UserDetail.newInstance().decodeJSON(seller);
		}
	}

	public void getItemBuyer(JSONObject json) throws JSONException {
		JSONObject buyer = json.optJSONObject("Buyer");
		if (buyer != null) {
			itemBuyer = UserDetail.newInstance().decodeJSON(buyer);
		}
	}

	public void getRecommender(JSONObject json) throws JSONException {
		JSONObject user = json.optJSONObject("Recommender");
		if (user != null) {
			recommender = UserBrief.getUserBrief(user);
		}
	}

	public void getReferences(JSONObject json) throws JSONException {
		// An absent References array keeps the previous list; a present one replaces it entirely,
		// even when it is empty.
		JSONArray array = json.optJSONArray("References");
		if (array != null) {
			List list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws if an element is not an object. Elements whose brief parses
				// to null are dropped, so the list can be shorter than the array.
				UserBrief user = UserBrief.getUserBrief(array.getJSONObject(i));
				if (user != null) {
					list.add(user);
				}
			}
			itemReferences = list;
		}
	}

	public void getItemDistance(JSONObject json) throws JSONException {
		if (json.has("Distance")) {
			itemDistance = json.getString("Distance");
		}
	}

	public void getItemState(JSONObject json) throws JSONException {
		// Unlike the has-guarded readers, this always assigns: a missing State passes null to
		// stringToEnum.
		itemState = ItemState.stringToEnum(json.optString("State", null));
	}

	public void getInsuranceType(JSONObject json) throws JSONException {
		// Also always assigns, so a missing or unknown Insurance resets the type to eNone.
		insuranceType = InsuranceType.fromString(json.optString("Insurance", null));
	}

	public void getInsuranceFund(JSONObject json) throws JSONException {
		if (json.has("InsuranceFund")) {
			insuranceFund = json.getDouble("InsuranceFund");
		}
	}

	public void getInsuranceFundDueDate(JSONObject json) throws JSONException {
		if (json.has("InsuranceFundDueDate")) {
			insuranceFundDueDate = json.getString("InsuranceFundDueDate");
		}
	}

	public void getItemFundReleaseDate(JSONObject json) throws JSONException {
		if (json.has("ReleaseDate")) {
			fundReleaseDate = json.getString("ReleaseDate");
		}
	}

	public void getCategoryName(JSONObject json) throws JSONException {
		if (json.has("CategoryName")) {
			categoryName = json.getString("CategoryName");
		}
	}
}
