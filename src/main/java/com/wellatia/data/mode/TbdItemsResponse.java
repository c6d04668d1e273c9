/*
 * Reads a count and an optional item detail from the Data object of a TBDItems reply.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class TbdItemsResponse extends ApiResponse {
    private static final String KEY_COUNT = "Count";
    private static final String KEY_ITEM_DETAIL = "ItemDetail";

    private int count = 0;
    private ItemDetail itemDetail;

    @Override
    public void handleData(JSONObject data) {
        if (data != null) {
            try {
                // A missing Data object throws, leaving count at 0 and itemDetail null.
                JSONObject json = data.getJSONObject("Data");
                // A missing or non-numeric Count reads as 0.
                count = json.optInt(KEY_COUNT, 0);
                JSONObject tmp = json.optJSONObject(KEY_ITEM_DETAIL);

                // ItemDetail is optional; without it, itemDetail keeps its earlier value, which is
                // null on a fresh response.
                if (tmp != null) {
                    itemDetail = ItemDetail.getItemDetail(tmp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ItemDetail getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(ItemDetail itemDetail) {
        this.itemDetail = itemDetail;
    }
}
