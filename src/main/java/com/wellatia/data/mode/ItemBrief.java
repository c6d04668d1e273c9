/*
 * Builds the compact item record used for list rows, either by parsing one JSON object per list
 * type or by copying from a loaded ItemDetail. Each getItemBrief4 parser creates a fresh instance,
 * which is a subclass for the home, friends-share, selling and joined lists. It calls a fixed set
 * of field readers on the same JSON object, and returns null when the input is null or a reader
 * throws. The matching copyItemBrief4 methods refresh an existing brief in place from a detail and
 * touch only that list's fields. Every image URL, whether parsed or copied, comes from the first
 * entry of the item's images.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.itemlist.FriendsItem;

import java.io.Serializable;
import java.security.InvalidParameterException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds three image sizes, a web link and a city to the base item fields. Each field is filled only
 * by the readers that a given list calls, so any field a list does not read may remain null.
 */
public class ItemBrief extends ItemBaseData implements Serializable {
	/**
	 * Fixed, so that serialized instances stay readable across compatible field changes; change it
	 * only when the stored form can no longer be read.
	 */
	private static final long serialVersionUID = -5994624750079927502L;

	public static final String KEY_ITEM_BRIEF = "xjy_item_brief";

	/** 大图 */
	public String largeImageUrl;
	/** 中 */
	public String mediumImageUrl;
	/** 小 */
	public String smallImageUrl;
	/** 物品网页链接 */
	public String itemUrl;
	/** 物品所在城市 */
	public String city;

	/**
	 * 从物品详情得到物品简略信息
	 * 
	 * @param itemDetailData
	 */
	public static ItemBrief getItemBrief(ItemDetail itemDetailData) {
		// Null in, null out. Otherwise copy returns the new instance itself, so the result carries
		// the detail's base fields, first-image URLs and item link.
		return itemDetailData != null ? new ItemBrief().copy(itemDetailData)
				: null;
	}

	/**
	 * Parses a home-list row into a HomeItem, which the declared return type shows is an ItemBrief
	 * subclass. It calls more readers than any other parser here, including distance and
	 * decodeOtherParams.
	 */
	public static ItemBrief getItemBrief4HomeList(JSONObject jsonObject) {
		HomeItem itemData = null;
		if (jsonObject != null) {
			itemData = new HomeItem();
			// Unlike most parsers below, this block catches any exception a reader throws, not
			// only JSONException, and turns the result into null. A malformed row therefore yields
			// null instead of the exception reaching the caller.
			try {
				itemData.getItemId(jsonObject);
				itemData.getItemName(jsonObject);
				itemData.getItemPrice(jsonObject);
				itemData.getItemLiked(jsonObject);
				itemData.getVoiceLength(jsonObject);
				itemData.getForSale(jsonObject);
				itemData.getCanSwap(jsonObject);
				itemData.getItemSeller(jsonObject);
				itemData.getItemBuyer(jsonObject);
				itemData.getRecommender(jsonObject);
				itemData.getReferences(jsonObject);
				itemData.getLargeImageUrl(jsonObject);
				itemData.getItemDistance(jsonObject);
				itemData.decodeOtherParams(jsonObject);
			} catch (InvalidParameterException e) {
				itemData = null;
				e.printStackTrace();
			} catch (JSONException e) {
				itemData = null;
				e.printStackTrace();
			} catch (Exception e) {
				itemData = null;
				e.printStackTrace();
			}
		}
		return itemData;
	}

	/**
	 * Builds a FriendsItem but holds it as ItemBrief, so only readers visible on ItemBrief are
	 * called. Like the home parser, it turns any exception into null.
	 */
	public static ItemBrief getItemBrief4FriendsShareList(JSONObject jsonObject) {
		ItemBrief itemBrief = null;
		if (jsonObject != null) {
			itemBrief = new FriendsItem();
			try {
				itemBrief.getItemId(jsonObject);
				itemBrief.getItemName(jsonObject);
				itemBrief.getItemPrice(jsonObject);
				itemBrief.getItemLiked(jsonObject);
				itemBrief.getVoiceLength(jsonObject);
				itemBrief.getForSale(jsonObject);
				itemBrief.getCanSwap(jsonObject);
				itemBrief.getItemSeller(jsonObject);
				itemBrief.getItemBuyer(jsonObject);
				itemBrief.getRecommender(jsonObject);
				itemBrief.getReferences(jsonObject);
				itemBrief.getLargeImageUrl(jsonObject);
			} catch (InvalidParameterException e) {
				itemBrief = null;
				e.printStackTrace();
			} catch (JSONException e) {
				itemBrief = null;
				e.printStackTrace();
			} catch (Exception e) {
				itemBrief = null;
				e.printStackTrace();
			}
		}
		return itemBrief;
	}

	/**
	 * Refreshes an existing friends-share row from a detail and does nothing if either argument is
	 * null. Only these fields and the large image are overwritten; the recommender and references
	 * read by the parser keep their current values.
	 */
	public static void copyItemBrief4FriendsShareList(ItemBrief itemBrief,
			ItemDetail itemDetail) {
		if (itemBrief != null && itemDetail != null) {
			itemBrief.itemId = itemDetail.itemId;
			itemBrief.itemName = itemDetail.itemName;
			itemBrief.itemPrice = itemDetail.itemPrice;
			itemBrief.itemLiked = itemDetail.itemLiked;
			itemBrief.itemVoiceLength = itemDetail.itemVoiceLength;
			itemBrief.forSale = itemDetail.forSale;
			itemBrief.canSwap = itemDetail.canSwap;
			itemBrief.itemSeller = itemDetail.itemSeller;
			itemBrief.itemBuyer = itemDetail.itemBuyer;
			copyLargeImageUrl(itemBrief, itemDetail);
		}
	}

	/**
	 * Hot-overview rows read only the medium image, sale flag and city beyond the basics, so
	 * liked, seller and buyer stay unset. Only JSONException is caught here, so any other
	 * exception from a reader reaches the caller.
	 */
	public static ItemBrief getItemBrief4HotOverviewList(JSONObject jsonObject) {
		ItemBrief itemBrief = null;
		if (jsonObject != null) {
			itemBrief = new ItemBrief();
			try {
				itemBrief.getItemId(jsonObject);
				itemBrief.getItemName(jsonObject);
				itemBrief.getItemPrice(jsonObject);
				itemBrief.getVoiceLength(jsonObject);
				itemBrief.getMediumImageUrl(jsonObject);
				itemBrief.getForSale(jsonObject);
				itemBrief.getCity(jsonObject);
			} catch (JSONException e) {
				itemBrief = null;
				e.printStackTrace();
			}
		}
		return itemBrief;
	}

	/**
	 * Topic and category rows read both the large and the medium image plus the category name,
	 * which is why the matching copy method refreshes both image sizes.
	 */
	public static ItemBrief getItemBrief4TopicAndCategoryList(
			JSONObject jsonObject) {
		ItemBrief itemBrief = null;
		if (jsonObject != null) {
			itemBrief = new ItemBrief();
			try {
				itemBrief.getItemId(jsonObject);
				itemBrief.getItemName(jsonObject);
				itemBrief.getItemPrice(jsonObject);
				itemBrief.getItemLiked(jsonObject);
				itemBrief.getVoiceLength(jsonObject);
				itemBrief.getForSale(jsonObject);
				itemBrief.getCanSwap(jsonObject);
				itemBrief.getItemSeller(jsonObject);
				itemBrief.getItemBuyer(jsonObject);
				itemBrief.getLargeImageUrl(jsonObject);
				itemBrief.getMediumImageUrl(jsonObject);
				itemBrief.getCity(jsonObject);
				itemBrief.getCategoryName(jsonObject);
			} catch (JSONException e) {
				itemBrief = null;
				e.printStackTrace();
			}
		}
		return itemBrief;
	}

	/**
	 * The category name and city read by the parser are not touched by this copy; every other
	 * field the parser reads, except those two, is overwritten.
	 */
	public static void copyItemBrief4TopicAndCategoryList(ItemBrief itemBrief,
			ItemDetail itemDetail) {
		if (itemBrief != null && itemDetail != null) {
			itemBrief.itemId = itemDetail.itemId;
			itemBrief.itemName = itemDetail.itemName;
			itemBrief.itemPrice = itemDetail.itemPrice;
			itemBrief.itemLiked = itemDetail.itemLiked;
			itemBrief.itemVoiceLength = itemDetail.itemVoiceLength;
			itemBrief.forSale = itemDetail.forSale;
			itemBrief.canSwap = itemDetail.canSwap;
			itemBrief.itemSeller = itemDetail.itemSeller;
			itemBrief.itemBuyer = itemDetail.itemBuyer;
			copyLargeImageUrl(itemBrief, itemDetail);
			copyMediumImageUrl(itemBrief, itemDetail);
		}
	}

	/**
	 * Differs from the hot-overview parser only by reading distance instead of city.
	 */
	public static ItemBrief getItemBrief4NearbyList(JSONObject jsonObject) {
		ItemBrief itemBrief = null;
		if (jsonObject != null) {
			itemBrief = new ItemBrief();
			try {
				itemBrief.getItemId(jsonObject);
				itemBrief.getItemName(jsonObject);
				itemBrief.getItemPrice(jsonObject);
				itemBrief.getVoiceLength(jsonObject);
				itemBrief.getMediumImageUrl(jsonObject);
				itemBrief.getForSale(jsonObject);
				itemBrief.getItemDistance(jsonObject);
			} catch (JSONException e) {
				itemBrief = null;
				e.printStackTrace();
			}
		}
		return itemBrief;
	}

	/**
	 * Returns a MySellingItem. The two flags are read directly with optBoolean and fall back to
	 * false when the key is missing, so they never cause the JSONException that nulls the result.
	 */
	public static ItemBrief getItemBrief4MySellingList(JSONObject jsonObject) {
		MySellingItem itemData = null;
		if (jsonObject != null) {
			itemData = new MySellingItem();
			try {
				itemData.getItemId(jsonObject);
				itemData.getItemName(jsonObject);
				itemData.getItemPrice(jsonObject);
				itemData.getItemState(jsonObject);
				itemData.getForSale(jsonObject);
				itemData.getInsuranceType(jsonObject);
				itemData.getSmallImageUrl(jsonObject);
				itemData.isDuplicated = jsonObject.optBoolean("IsDuplicate",
						false);
				itemData.isFromDayima = jsonObject.optBoolean("FromDayima",
						false);
			} catch (JSONException e) {
				itemData = null;
				e.printStackTrace();
			}
		}
		return itemData;
	}

	/**
	 * Refreshes the base fields, insurance type and small image. The duplicate and Dayima flags
	 * set by the parser are left as they are.
	 */
	public static void copyItemBrief4MySellingList(ItemBrief itemBrief,
			ItemDetail itemDetail) {
		if (itemBrief != null && itemDetail != null) {
			itemBrief.itemId = itemDetail.itemId;
			itemBrief.itemName = itemDetail.itemName;
			itemBrief.itemPrice = itemDetail.itemPrice;
			itemBrief.itemState = itemDetail.itemState;
			itemBrief.forSale = itemDetail.forSale;
			itemBrief.insuranceType = itemDetail.insuranceType;
			copySmallImageUrl(itemBrief, itemDetail);
		}
	}

	/**
	 * Reads the selling parser's fields minus insurance type, plus the buyer, into a plain
	 * ItemBrief.
	 */
	public static ItemBrief getItemBrief4MyBuyingList(JSONObject jsonObject) {
		ItemBrief itemBrief = null;
		if (jsonObject != null) {
			itemBrief = new ItemBrief();
			try {
				itemBrief.getItemId(jsonObject);
				itemBrief.getItemName(jsonObject);
				itemBrief.getItemPrice(jsonObject);
				itemBrief.getItemState(jsonObject);
				itemBrief.getForSale(jsonObject);
				itemBrief.getSmallImageUrl(jsonObject);
				itemBrief.getItemBuyer(jsonObject);
			} catch (JSONException e) {
				itemBrief = null;
				e.printStackTrace();
			}
		}
		return itemBrief;
	}

	/**
	 * Copies the selling copy's fields minus insurance type; the buyer read by the parser is not
	 * refreshed here.
	 */
	public static void copyItemBrief4MyBuyingList(ItemBrief itemBrief,
			ItemDetail itemDetail) {
		if (itemBrief != null && itemDetail != null) {
			itemBrief.itemId = itemDetail.itemId;
			itemBrief.itemName = itemDetail.itemName;
			itemBrief.itemPrice = itemDetail.itemPrice;
			itemBrief.itemState = itemDetail.itemState;
			itemBrief.forSale = itemDetail.forSale;
			copySmallImageUrl(itemBrief, itemDetail);
		}
	}

	/**
	 * Returns a MyJoinedItem with its joined type read last; a JSONException from any reader
	 * discards the whole object.
	 */
	public static ItemBrief getItemBrief4MyJoinedList(JSONObject jsonObject) {
		MyJoinedItem itemData = null;
		if (jsonObject != null) {
			itemData = new MyJoinedItem();
			try {
				itemData.getItemId(jsonObject);
				itemData.getItemName(jsonObject);
				itemData.getItemPrice(jsonObject);
				itemData.getItemState(jsonObject);
				itemData.getForSale(jsonObject);
				itemData.getItemBuyer(jsonObject);
				itemData.getSmallImageUrl(jsonObject);
				itemData.getJoinedType(jsonObject);
			} catch (JSONException e) {
				itemData = null;
				e.printStackTrace();
			}
		}
		return itemData;
	}

	/**
	 * Overwrites only id, name, state, sale flag, buyer and small image. The price and joined type
	 * keep whatever values the row already had.
	 */
	public static void copyItemBrief4MyJoinedList(ItemBrief itemBrief,
			ItemDetail itemDetail) {
		if (itemBrief != null && itemDetail != null) {
			itemBrief.itemId = itemDetail.itemId;
			itemBrief.itemName = itemDetail.itemName;
			itemBrief.itemState = itemDetail.itemState;
			itemBrief.forSale = itemDetail.forSale;
			itemBrief.itemBuyer = itemDetail.itemBuyer;
			copySmallImageUrl(itemBrief, itemDetail);
		}
	}

	/**
	 * Fund-frozen rows add the fund release date to the price, state and small image.
	 */
	public static ItemBrief getItemBrief4FundFrozenList(JSONObject jsonObject) {
		ItemBrief itemBrief = null;
		if (jsonObject != null) {
			itemBrief = new ItemBrief();
			try {
				itemBrief.getItemId(jsonObject);
				itemBrief.getItemName(jsonObject);
				itemBrief.getItemPrice(jsonObject);
				itemBrief.getItemState(jsonObject);
				itemBrief.getItemFundReleaseDate(jsonObject);
				itemBrief.getSmallImageUrl(jsonObject);
			} catch (JSONException e) {
				itemBrief = null;
				e.printStackTrace();
			}
		}
		return itemBrief;
	}

	/**
	 * Mirrors the fund-frozen parser field for field, including the release date.
	 */
	public static void copyItemBrief4FundFrozenList(ItemBrief itemBrief,
			ItemDetail itemDetail) {
		if (itemBrief != null && itemDetail != null) {
			itemBrief.itemId = itemDetail.itemId;
			itemBrief.itemName = itemDetail.itemName;
			itemBrief.itemPrice = itemDetail.itemPrice;
			itemBrief.itemState = itemDetail.itemState;
			itemBrief.fundReleaseDate = itemDetail.fundReleaseDate;
			copySmallImageUrl(itemBrief, itemDetail);
		}
	}

	/**
	 * Saving-covered rows carry only id, name, insurance fund and small image; price and state
	 * stay unset.
	 */
	public static ItemBrief getItemBrief4SavingCoveredList(JSONObject jsonObject) {
		ItemBrief itemBrief = null;
		if (jsonObject != null) {
			itemBrief = new ItemBrief();
			try {
				itemBrief.getItemId(jsonObject);
				itemBrief.getItemName(jsonObject);
				itemBrief.getInsuranceFund(jsonObject);
				itemBrief.getSmallImageUrl(jsonObject);
			} catch (JSONException e) {
				itemBrief = null;
				e.printStackTrace();
			}
		}
		return itemBrief;
	}

	/**
	 * Mirrors the saving-covered parser field for field.
	 */
	public static void copyItemBrief4SavingCoveredList(ItemBrief itemBrief,
			ItemDetail itemDetail) {
		if (itemBrief != null && itemDetail != null) {
			itemBrief.itemId = itemDetail.itemId;
			itemBrief.itemName = itemDetail.itemName;
			itemBrief.insuranceFund = itemDetail.insuranceFund;
			copySmallImageUrl(itemBrief, itemDetail);
		}
	}

	/**
	 * Adds the insurance fund due date to the saving-covered fields.
	 */
	public static ItemBrief getItemBrief4SavingFrozenList(JSONObject jsonObject) {
		ItemBrief itemBrief = null;
		if (jsonObject != null) {
			itemBrief = new ItemBrief();
			try {
				itemBrief.getItemId(jsonObject);
				itemBrief.getItemName(jsonObject);
				itemBrief.getInsuranceFund(jsonObject);
				itemBrief.getInsuranceFundDueDate(jsonObject);
				itemBrief.getSmallImageUrl(jsonObject);
			} catch (JSONException e) {
				itemBrief = null;
				e.printStackTrace();
			}
		}
		return itemBrief;
	}

	/**
	 * Mirrors the saving-frozen parser field for field, including the due date.
	 */
	public static void copyItemBrief4SavingFrozenList(ItemBrief itemBrief,
			ItemDetail itemDetail) {
		if (itemBrief != null && itemDetail != null) {
			itemBrief.itemId = itemDetail.itemId;
			itemBrief.itemName = itemDetail.itemName;
			itemBrief.insuranceFund = itemDetail.insuranceFund;
			itemBrief.insuranceFundDueDate = itemDetail.insuranceFundDueDate;
			copySmallImageUrl(itemBrief, itemDetail);
		}
	}

	/**
	 * Reads the same set of fields as the hot-overview parser, in a different order.
	 */
	public static ItemBrief getItemBrief4UserItemsList(JSONObject jsonObject) {
		ItemBrief itemBrief = null;
		if (jsonObject != null) {
			itemBrief = new ItemBrief();
			try {
				itemBrief.getItemId(jsonObject);
				itemBrief.getItemName(jsonObject);
				itemBrief.getForSale(jsonObject);
				itemBrief.getItemPrice(jsonObject);
				itemBrief.getVoiceLength(jsonObject);
				itemBrief.getCity(jsonObject);
				itemBrief.getMediumImageUrl(jsonObject);
			} catch (JSONException e) {
				itemBrief = null;
				e.printStackTrace();
			}
		}
		return itemBrief;
	}

	/**
	 * The only parser here that reads the item web link, through getItemUrl, alongside seller,
	 * buyer, state and city.
	 */
	public static ItemBrief getItemBrief4Message(JSONObject jsonObject) {
		ItemBrief itemBrief = null;
		if (jsonObject != null) {
			itemBrief = new ItemBrief();
			try {
				itemBrief.getItemId(jsonObject);
				itemBrief.getItemName(jsonObject);
				itemBrief.getItemPrice(jsonObject);
				itemBrief.getItemState(jsonObject);
				itemBrief.getForSale(jsonObject);
				itemBrief.getItemSeller(jsonObject);
				itemBrief.getItemBuyer(jsonObject);
				itemBrief.getSmallImageUrl(jsonObject);
				itemBrief.getItemUrl(jsonObject);
				itemBrief.getCity(jsonObject);
			} catch (JSONException e) {
				itemBrief = null;
				e.printStackTrace();
			}
		}
		return itemBrief;
	}

	/**
	 * @param jsonObject
	 */
	private void getItemUrl(JSONObject jsonObject) {
		// A missing ItemURL leaves itemUrl unchanged; a present one is stored trimmed, so " abc "
		// becomes "abc".
		String url = jsonObject.optString("ItemURL", null);
		if (url != null) {
			this.itemUrl = url.trim();
		}
	}

	/**
	 * @param jsonObject
	 */
	protected void getLargeImageUrl(JSONObject jsonObject) {
		// Reads Large from the first Images entry. If the array is absent or empty, its first
		// element is not an object, or the key is missing, the field keeps its old value. For
		// example, {"Images":[{"Large":" a.jpg "}]} sets largeImageUrl to "a.jpg".
		JSONObject imageObj = getImageJSONObject(jsonObject);
		if (imageObj != null) {
			String url = imageObj.optString("Large", null);
			if (url != null) {
				this.largeImageUrl = url.trim();
			}
		}
	}

	/**
	 * @param jsonObject
	 */
	protected void getMediumImageUrl(JSONObject jsonObject) {
		// Same lookup as the large URL but for the Medium key. Only entry 0 is consulted, so a
		// Medium size on a later image is ignored.
		JSONObject imageObj = getImageJSONObject(jsonObject);
		if (imageObj != null) {
			String url = imageObj.optString("Medium", null);
			if (url != null) {
				this.mediumImageUrl = url.trim();
			}
		}
	}

	/**
	 * @param jsonObject
	 */
	protected void getSmallImageUrl(JSONObject jsonObject) {
		// Same lookup for the Small key, also trimmed, and also only from the first image entry.
		JSONObject imageObj = getImageJSONObject(jsonObject);
		if (imageObj != null) {
			String url = imageObj.optString("Small", null);
			if (url != null) {
				this.smallImageUrl = url.trim();
			}
		}
	}

	/** 取 Images 数组中的第一项 */
	private JSONObject getImageJSONObject(JSONObject jsonObject) {
		// optJSONArray returns null when Images is missing or not an array, and optJSONObject(0)
		// returns null when the first element is not an object. As a result, callers need only a
		// null check.
		JSONArray jsonArray = jsonObject.optJSONArray("Images");
		if (jsonArray != null && jsonArray.length() > 0) {
			return jsonArray.optJSONObject(0);
		} else {
			return null;
		}
	}

	/**
	 * @param jsonObject
	 */
	protected void getCity(JSONObject jsonObject) {
		// Unlike the URL readers, the city is stored without trimming.
		String city = jsonObject.optString("City", null);
		if (city != null) {
			this.city = city;
		}
	}

	/**
	 * Decodes the base fields first, then all three image sizes from the same first Images entry.
	 * The item link and city are not read by this path.
	 */
	@Override
	protected void decode(JSONObject jsonObject) throws JSONException {
		decodeItemBase(jsonObject);
		getLargeImageUrl(jsonObject);
		getMediumImageUrl(jsonObject);
		getSmallImageUrl(jsonObject);
	}

	/**
	 * Copies the base fields through the superclass, then the first image's three URLs, then the
	 * item link. It returns this, so a new instance can be built and filled in one expression, or
	 * returns null when the detail is null.
	 */
	public ItemBrief copy(ItemDetail itemDetail) {
		if (itemDetail == null) {
			return null;
		}

		super.copy(itemDetail);
		copyImageUrls(itemDetail);
		itemUrl = itemDetail.itemUrl;

		return this;
	}

	/**
	 * Requires a non-empty image list whose first entry is an ItemImageUrl, or the cast throws
	 * ClassCastException. An empty list or a null first entry leaves all three URLs unchanged.
	 */
	private void copyImageUrls(ItemDetail itemDetail) {
		if (itemDetail != null && itemDetail.imageList != null
				&& itemDetail.imageList.size() > 0) {
			ItemImageUrl imageUrl = (ItemImageUrl) itemDetail.imageList.get(0);
			if (imageUrl != null) {
				largeImageUrl = imageUrl.largeUrl;
				mediumImageUrl = imageUrl.mediumUrl;
				smallImageUrl = imageUrl.smallUrl;
			}
		}
	}

	/**
	 * The three single-size copiers share this guard and cast but each overwrites only one URL, so
	 * each list copy refreshes just the image size its parser reads.
	 */
	private static void copyLargeImageUrl(ItemBrief itemBrief,
			ItemDetail itemDetail) {
		if (itemBrief != null && itemDetail != null
				&& itemDetail.imageList != null
				&& itemDetail.imageList.size() > 0) {
			ItemImageUrl imageUrl = (ItemImageUrl) itemDetail.imageList.get(0);
			if (imageUrl != null) {
				itemBrief.largeImageUrl = imageUrl.largeUrl;
			}
		}
	}

	/**
	 * Sets only mediumImageUrl, so the large and small URLs already on the brief survive.
	 */
	private static void copyMediumImageUrl(ItemBrief itemBrief,
			ItemDetail itemDetail) {
		if (itemBrief != null && itemDetail != null
				&& itemDetail.imageList != null
				&& itemDetail.imageList.size() > 0) {
			ItemImageUrl imageUrl = (ItemImageUrl) itemDetail.imageList.get(0);
			if (imageUrl != null) {
				itemBrief.mediumImageUrl = imageUrl.mediumUrl;
			}
		}
	}

	/**
	 * Sets only smallImageUrl; it is used by every list copy whose parser reads the small image.
	 */
	private static void copySmallImageUrl(ItemBrief itemBrief,
			ItemDetail itemDetail) {
		if (itemBrief != null && itemDetail != null
				&& itemDetail.imageList != null
				&& itemDetail.imageList.size() > 0) {
			ItemImageUrl imageUrl = (ItemImageUrl) itemDetail.imageList.get(0);
			if (imageUrl != null) {
				itemBrief.smallImageUrl = imageUrl.smallUrl;
			}
		}
	}
}
