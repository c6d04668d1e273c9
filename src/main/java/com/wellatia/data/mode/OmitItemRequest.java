/*
 * Supplies a CommandRequest with its command name, a body holding only the item id, and an
 * OmitItemResponse as the response object. Call setItemId before the body is built.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.data.mode.community.CommandRequest;

/**
 * 商品详情请求实体类
 */
public class OmitItemRequest extends CommandRequest{
    private String itemId;
    private final String omitKey = "omit";
    private final String itemIdKey = "ItemId";
    /**
     * The command sent is the value held in omitKey. The body carries only ItemId, which is
     * dropped when itemId is null.
     */
    @Override
    protected String getCommand() {
        return omitKey;
    }

    @Override
    protected void fillBody(JSONObject json) throws JSONException {
        json.put(itemIdKey,itemId);
    }

    @Override
    protected ApiResponse createResponse() {
        return  new OmitItemResponse();
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
