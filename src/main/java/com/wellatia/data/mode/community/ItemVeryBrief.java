/*
 * Short serializable summary of an item decoded from JSON. Only ItemId is required, and every
 * other field falls back to a default.
 */
package com.wellatia.data.mode.community;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemVeryBrief implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String KEY_NAME = "Name";
    private static final String KEY_PRICE = "Price";
    private static final String KEY_ITEM_ID = "ItemId";
    private static final String KEY_IMAGE_URL = "FirstImageUrl";
    private static final String KEY_FOR_SALE = "ForSale";
    private static final String KEY_DESCRIPTION = "Description";

    private String name;
    private int price;
    private String itemId;
    private String imageUrl;
    private boolean forSale;
    private String description;

    public static ItemVeryBrief newInstance() {
        return new ItemVeryBrief();
    }

    /**
     * Throws when ItemId is missing. Name defaults to an empty string, price to 0, description to
     * an empty string, the image URL to null and forSale to true.
     */
    public ItemVeryBrief decodeJson(JSONObject json) throws JSONException {
        itemId = json.getString(KEY_ITEM_ID);
        name = json.optString(KEY_NAME, "");
        price = json.optInt(KEY_PRICE, 0);
        description = json.optString(KEY_DESCRIPTION);
        imageUrl = json.optString(KEY_IMAGE_URL, null);
        forSale = json.optBoolean(KEY_FOR_SALE, true);
        // An item that is not for sale and has no image gets a fixed image name.
        // {"ItemId":"a","ForSale":false} ends with imageUrl request_default_normal.jpg, while the
        // same item with ForSale true keeps null.
        if(!forSale && imageUrl == null) {
            imageUrl = "request_default_normal.jpg";
        }
        return this;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isForSale() {
        return forSale;
    }

    public String getDescription() {
        return description;
    }

}
