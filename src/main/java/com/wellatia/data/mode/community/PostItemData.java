/*
 * List entry for a post that may point at an item. Beyond the common post fields, it decodes the
 * create and last active times, item id and price, image URL strings, new reply and zone post
 * counts, a for-sale flag and a distance. The constructor is private, so instances come from
 * newInstance, and each starts with type POST. decodeJson never changes the type, so setType is
 * the way to mark an entry NEARBY.
 */
package com.wellatia.data.mode.community;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostItemData extends PostCommonData {
	
	private static final long serialVersionUID = 1L;
	private static final String KEY_CREATE_TIME = "createTime";
	private static final String KEY_LAST_ACTIVE_TIME = "lastActiveTime";
	private static final String KEY_NEW_REPLY_NUM = "newReplyNum";
	private static final String KEY_ZONE_POST_COUNT = "zonePostCount";
	private static final String KEY_FOR_SALE = "itemForSale";
	private static final String KEY_DISTANCE = "distance";
 	
	private String createTime;
	private String lastActiveTime;
	private String itemId;
 	private int itemPrice;
 	/**
 	 * Raw list of URL strings, which is never null after decodeJson.
 	 */
 	private List images;
 	private int newReplyNum;
 	private int zonePostCount;
	private boolean itemForSale;
	private PostItemDataType type;
	private String distance;

	private PostItemData() {
		super();
		this.setType(PostItemDataType.POST);
	}


    public static PostItemData newInstance() {
        return new PostItemData();
    }

    @Override
    public PostItemData decodeJson(JSONObject json) throws JSONException {
        super.decodeJson(json);
        createTime = json.optString(KEY_CREATE_TIME, "");
        lastActiveTime = json.optString(KEY_LAST_ACTIVE_TIME, "");
        // itemId is null when absent, unlike the text fields, which default to empty strings.
        itemId = json.optString("itemId", null);
        itemPrice = json.optInt("itemPrice", 0);

        // A missing itemForSale key counts as for sale.
        itemForSale = json.optBoolean(KEY_FOR_SALE, true);

        JSONArray imagesJson = json.optJSONArray("images");
        images = getImageUrls(imagesJson);
        // When the item is not for sale and the post has no images, the fixed name
        // request_default_normal.jpg becomes the only entry. For example,
        // {"postId":"p","itemForSale":false} yields one image.
        if(!itemForSale && images.size() <= 0) {
            images.add("request_default_normal.jpg");
        }
        newReplyNum = json.optInt(KEY_NEW_REPLY_NUM, 0);
        zonePostCount = json.optInt(KEY_ZONE_POST_COUNT, 0);
        // optString without a default gives an empty string when distance is absent.
        distance = json.optString(KEY_DISTANCE);
        return this;
    }

    /**
     * Returns an empty list for a null array, which keeps images non-null. Elements are read as
     * strings in order.
     */
    private List getImageUrls(JSONArray imageArray) throws JSONException {
        List result = new ArrayList(4);
        if(imageArray != null) {
            int length = imageArray.length();
            for (int i = 0; i < length; i++) {
                String imageUrl = imageArray.getString(i);
                result.add(imageUrl);
            }
        }
        return result;
    }


	public int getZonePostCount() {
		return zonePostCount;
	}


	public String getCreateTime() {
		return createTime;
	}


	public String getLastActiveTime() {
		return lastActiveTime;
	}


	public String getItemId() {
		return itemId;
	}


	public int getItemPrice() {
		return itemPrice;
	}


	public List getImages() {
		return images;
	}


	public int getNewReplyNum() {
		return newReplyNum;
	}


    public boolean isItemForSale() {
        return itemForSale;
    }


	public PostItemDataType getType() {
		return type;
	}


	public void setType(PostItemDataType type) {
		this.type = type;
	}


	public String getDistance() {
		return distance;
	}

	public enum PostItemDataType {
		POST,
		NEARBY
	}

}
