/*
 * Decodes one item's detail record from a JSON object into an ItemDetail, and offers helpers that
 * pick image URLs out of the decoded image list. getItemDetail fills the inherited base fields
 * first and then the detail fields. It calls getImageUrls for the image array and decodeZoneData
 * for the optional zone block. Any exception during decoding makes it return null rather than a
 * partly filled object. The URL helpers read nothing but imageList, so they give results only
 * after a successful decode or after imageList has been set directly.
 */
package com.wellatia.data.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetail extends ItemBaseData implements Serializable {

	private static final long serialVersionUID = -759988046756585235L;

	public static final String KEY_ITEM_DETAIL = "ItemDetail";
    public static final String KEY_NAME 	   = "name";
    public static final String KEY_PRICE	   = "price";
    public static final String KEY_ITEM_ID	   = "item_id";
    private static final String KEY_WORTH_PRICE = "worthPrice";
    private static final String KEY_NOT_WORTH_PRICE = "notWorthPrice";
    private static final String KEY_EVALUATION = "evaluation";
    private static final String KEY_IS_DUPLICATED   = "IsDuplicate";
    private static final String KEY_ZONE_DATA = "zoneData";
    public String itemUrl;
    public String itemDescription;
    public List   imageList;
    public String itemVoiceUrl;
    public ShippingAddress itemShippingAddress;
    /**
     * Stays -1 when the JSON has no Condition key, so -1 marks an unset condition.
     */
    public int   itemCondition = -1;
    public boolean needShipping;
    public String itemDate;
    /**
     * Only an undecoded object keeps -1, because getItemDetail requires ValidDays and returns null
     * without it.
     */
    public int itemValidDays = -1;
    /**
     * Each coordinate keeps Double.MAX_VALUE when its key is absent, so a missing position can be
     * told apart from real coordinates such as 0,0.
     */
    public double itemLongitude = Double.MAX_VALUE, itemLatitude = Double.MAX_VALUE;
    public String itemLocationName;
    /** 求购中的剩余时间 */
    public int dueTime = -1;
    /** 哪个物品参与了此求购 */
    public String wantedItemId;
    /** 谁想要的？ */
    public String wantedUserId;
    /** 是否对该商品可操作：false代表可做出某种操作，true代表不可操作 */
    public boolean isFrozen;
    public String mapThumb;
    /** 是否是来自于大姨妈 */
    private boolean isFromDayima;
    /** 大小圈子数据信息 */
    private ItemDetailZoneData zoneData;
    /** 说该宝物值啥价格：价格多少 */
    private int worthPrice;
    /** 说该宝物不值啥价格：价格多少 */
    private int notWorthPrice;
    /** 商品交易评分 */
    public DealEvaluation dealEvaluation;
    /**是否已存在相同发现*/
    public boolean isDuplicated;

    //------------------------------------------------------------
    // Methods
    //------------------------------------------------------------
    
    /**
     * 从json对象中获取ItemDetail对象
     * @param json json对象
     * @return 可能为null
     */
    public static ItemDetail getItemDetail(final JSONObject json) {
        // A null input returns null before any object is built.
        if (json == null) {
            return null;
        }
        ItemDetail detail = new ItemDetail();
        // Required values are read with getString and getInt, which throw JSONException when the
        // key is missing. That lands in the catch and gives a null result, so ItemURL, Date,
        // ValidDays and Location must all be present.
        try {
            // 1. 先解析ItemBase数据
            detail.decodeItemBase(json);

            // 2. 解析获取ItemDetail数据
            detail.itemUrl = json.getString("ItemURL").trim();
            // optJSONArray yields null when Images is missing or is not an array.
            JSONArray array = json.optJSONArray("Images");
            // A for-sale item is rejected unless at least one image entry parses. For example, an
            // array holding only {"Full":"x"} lacks the other four image keys, so getImageUrls
            // returns null and the whole item is dropped. Other items accept a missing array, and
            // their imageList may stay null.
            if (detail.forSale) {
            	if (array == null) {
            		return null;
            	}
                detail.imageList = getImageUrls(array);
                //售卖需要的是图片数据不能为null,如果是求购则没有照片不用创建图片实体
                if (detail.imageList == null || detail.imageList.size() < 1) {
                    return null;
                }
            } else {
            	if (array != null) {
            		detail.imageList = getImageUrls(array);
            	}
            }
            if (json.has("Description")) {
                detail.itemDescription = json.getString("Description").trim();
            }
            if (json.has("VoiceNoteURL")) {
                detail.itemVoiceUrl = json.getString("VoiceNoteURL").trim();
            }
            if (json.has("ShippingAddress")) {
                detail.itemShippingAddress = ShippingAddress.getShippingAddress(json.getJSONObject("ShippingAddress"));
            }
            if (json.has("Condition")) {
                detail.itemCondition = json.getInt("Condition");
            }
            if (json.has("NeedShipping")) {
                detail.needShipping = json.getBoolean("NeedShipping");
            }
            detail.itemDate = json.getString("Date").trim();
            detail.itemValidDays = json.getInt("ValidDays");
            if (json.has("LocationLongitude")) {
                detail.itemLongitude = json.getDouble("LocationLongitude");
            }
            if (json.has("LocationLatitude")) {
                detail.itemLatitude = json.getDouble("LocationLatitude");
            }
            detail.itemLocationName = json.getString("Location").trim();
            // optInt gives 0 when dueTime is absent, which replaces the field's -1 default.
            detail.dueTime = json.optInt("dueTime");
            // optString returns an empty string for a missing key, and blank values are left as
            // null rather than stored as "".
            String s = json.optString("PurchaseItemId").trim();
            if (s.length() > 0) {
            	detail.wantedItemId = s;
            }
            s = json.optString("PurchaseUserId").trim();
            if (s.length() > 0) {
            	detail.wantedUserId = s;
            }
			s = json.optString("Insurance").trim();
            detail.isFrozen = json.optBoolean("IsFrozen", false);
            s = json.optString("mapThumb").trim();
            if (s.length() > 0) {
            	detail.mapThumb = s;
            }
            detail.isFromDayima = json.optBoolean("FromDayima", false);
            // A failure inside the zone block is absorbed by decodeZoneData and yields null
            // without rejecting the item.
            detail.zoneData = decodeZoneData(json);
            
            // An absent worthPrice defaults to 1, while an absent notWorthPrice defaults to 0.
            detail.worthPrice = json.optInt(KEY_WORTH_PRICE, 1);
            detail.notWorthPrice = json.optInt(KEY_NOT_WORTH_PRICE, 0);
            detail.dealEvaluation = DealEvaluation.fromString(json.optString(KEY_EVALUATION, null));
            detail.isDuplicated = json.optBoolean(KEY_IS_DUPLICATED, false);
        } catch (JSONException e) {
            // Both catch blocks log the exception and return null, so callers get either a fully
            // decoded detail or nothing.
            e.printStackTrace();
            return null;
        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }
        return detail;
    }

    /**
     * 从item_detail中不含zoneData
     * 从explore中含zoneData
     * 因此需要一种处理方法
     */
    private static ItemDetailZoneData decodeZoneData(JSONObject json){
        // optJSONObject gives null when zoneData is missing or is not an object. The result is
        // also null when decodeJson throws because zoneId or zoneName is missing.
        JSONObject jsonObject = json.optJSONObject(KEY_ZONE_DATA);
        if (jsonObject != null){
            try {
                return ItemDetailZoneData.newInstance().decodeJson(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static List getImageUrls(JSONArray array) {
        if (array == null || array.length() < 1) {
            return null;
        }
        int cnt = array.length();
        List imageList = new ArrayList(cnt);
        for (int i = 0; i < cnt; i++) {
            // 单个图片解析失败时跳过该图片
            try {
                // An entry needs all five keys: Full, ImageId, Large, Medium and Small. getString
                // throws on a missing key, and the catch then drops only that entry. A key that is
                // present but blank leaves its field null.
                JSONObject json = array.getJSONObject(i);
                ItemImageUrl element = new ItemImageUrl();
                String s = json.getString("Full").trim();
                if (s.length() > 0) {
                    element.fullUrl = s;
                }
                s = json.getString("ImageId").trim();
                if (s.length() > 0) {
                    element.imageId = s;
                }
                s = json.getString("Large").trim();
                if (s.length() > 0) {
                    element.largeUrl = s;
                }
                s = json.getString("Medium").trim();
                if (s.length() > 0) {
                    element.mediumUrl = s;
                }

                s = json.getString("Small").trim();
                if (s.length() > 0) {
                    element.smallUrl = s;
                }
                imageList.add(element);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Null, not an empty list, is returned when every entry was dropped; getItemDetail relies
        // on this to reject sale items.
        if (imageList.size() > 0) {
            return imageList;
        }
        return null;
    }

    /**
     * Walks imageList in order, skips null entries, and returns the first non-null largeUrl. It
     * returns null for a null detail, an empty list, or a list with no large URL. Example: entries
     * whose largeUrl is null and then "b" give "b".
     */
    public static String getFirstValidateLargeUrl(ItemDetail itemDetail) {
        String url = null;

        if (itemDetail != null
                && itemDetail.imageList != null
                && itemDetail.imageList.size() > 0) {
            for (Iterator iterator = itemDetail.imageList.iterator(); iterator.hasNext(); ) {
                // Each element is cast to ItemImageUrl, the type getImageUrls puts in the list.
                ItemImageUrl imageUrl = (ItemImageUrl) iterator.next();
                if (imageUrl != null
                        && imageUrl.largeUrl != null) {
                    url = imageUrl.largeUrl;
                    break;
                }
            }
        }

        return url;
    }

    /**
     * Same search as the static form, but on this instance's own imageList.
     */
    public String getFirstValidateLargeUrl() {
        String url = null;

        if (imageList != null
                && imageList.size() > 0) {
            for (Iterator iterator = imageList.iterator(); iterator.hasNext(); ) {
                ItemImageUrl imageUrl = (ItemImageUrl) iterator.next();
                if (imageUrl != null
                        && imageUrl.largeUrl != null) {
                    url = imageUrl.largeUrl;
                    break;
                }
            }
        }

        return url;
    }

    /**
     * Same first-match search as the large variant, applied to mediumUrl.
     */
    public static String getFirstValidateMediumUrl(ItemDetail itemDetail) {
        String url = null;

        if (itemDetail != null
                && itemDetail.imageList != null
                && itemDetail.imageList.size() > 0) {
            for (Iterator iterator = itemDetail.imageList.iterator(); iterator.hasNext(); ) {
                ItemImageUrl imageUrl = (ItemImageUrl) iterator.next();
                if (imageUrl != null
                        && imageUrl.mediumUrl != null) {
                    url = imageUrl.mediumUrl;
                    break;
                }
            }
        }

        return url;
    }

    /**
     * Same first-match search as the large variant, applied to smallUrl.
     */
    public static String getFirstValidateSmallUrl(ItemDetail itemDetail) {
        String url = null;

        if (itemDetail != null
                && itemDetail.imageList != null
                && itemDetail.imageList.size() > 0) {
            for (Iterator iterator = itemDetail.imageList.iterator(); iterator.hasNext(); ) {
                ItemImageUrl imageUrl = (ItemImageUrl) iterator.next();
                if (imageUrl != null
                        && imageUrl.smallUrl != null) {
                    url = imageUrl.smallUrl;
                    break;
                }
            }
        }

        return url;
    }

    /**
     * Collects every non-null largeUrl in list order. It returns null when there is no detail or
     * no image, but an empty list when images exist and none has a large URL. Example: large URLs
     * a, null and c give [a, c].
     */
    public static List getAllLargeUrls(ItemDetail itemDetail) {
        List allLargeUrls = null;

        if (itemDetail != null
                && itemDetail.imageList != null
                && itemDetail.imageList.size() > 0) {
            allLargeUrls = new ArrayList(itemDetail.imageList.size());

            for (Iterator iterator = itemDetail.imageList.iterator(); iterator.hasNext(); ) {
                ItemImageUrl imageUrl = (ItemImageUrl) iterator.next();
                if (imageUrl != null
                        && imageUrl.largeUrl != null) {
                    allLargeUrls.add(imageUrl.largeUrl);
                }
            }
        }

        return allLargeUrls;
    }

    public ItemDetailZoneData getZoneData() {
        return zoneData;
    }

    public boolean isFromDayima() {
        return isFromDayima;
    }

    public int getWorthPrice() {
        return worthPrice;
    }

    public int getNotWorthPrice() {
        return notWorthPrice;
    }

    public DealEvaluation getDealEvaluation() {
        return dealEvaluation;
    }
}
