/*
 * Full view of a single post: on top of the common post fields, it decodes an image list, an
 * attached item, a list of likers, a URL, and the reply and top-post flags. Each list entry is
 * decoded by its own helper, which swallows decode errors, so a bad image or liker is dropped
 * while the rest are kept. The lists stay null when their array is absent, so callers must check
 * for null, as hasLikers does.
 */
package com.wellatia.data.mode.community;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetail extends PostCommonData {

    private static final long serialVersionUID = 1L;
    public static final String KEY_POST_DETAIL = "xjy_post_detail";
    private static final String KEY_URL = "url";
    private static final String KEY_LIKERS = "likers";
    private static final String KEY_ITEM = "item";
    private static final String KEY_CAN_REPLY = "canReply";
    private static final String KEY_IS_TOP_POST = "isTopPost";

    /**
     * Raw list of ImageInfo. It is null when the JSON has no images array, and empty when the
     * array has no entries that decode.
     */
    private List images;
    private ItemVeryBrief itemData;
    private List likers;
    private String url;
    private boolean ableToReply;
    private boolean isTopPost = false;

    public static PostDetail newInstance() {
        return new PostDetail();
    }

    @Override
    public PostDetail decodeJson(JSONObject json) throws JSONException {
        super.decodeJson(json);
        JSONArray array = json.optJSONArray("images");
        // A missing images array leaves images null rather than empty; the same holds for likers
        // below.
        if(array != null) {
            images = getImages(array);
        }
        JSONObject itemJson = json.optJSONObject(KEY_ITEM);
        if(itemJson != null) {
            itemData = ItemVeryBrief.newInstance().decodeJson(itemJson);
        }
        JSONArray likersArray = json.optJSONArray(KEY_LIKERS);
        if(likersArray != null) {
            likers = getLikers(likersArray);
        }
        url = json.optString(KEY_URL, "");
        // Replying is allowed unless canReply is present and false, and a post is a top post only
        // when isTopPost is true.
        ableToReply = json.optBoolean(KEY_CAN_REPLY, true);
        isTopPost = json.optBoolean(KEY_IS_TOP_POST, false);
        return this;
    }

    /**
     * Reads the array elements in order. An element that is not an object makes getJSONObject
     * throw and aborts the whole decode, while an object lacking ImageId is only skipped. With
     * three objects where the second lacks ImageId, the result holds two images.
     */
    private List getImages(JSONArray imageArray) throws JSONException {
        List result = new ArrayList(4);
        int length = imageArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject imageJson = imageArray.getJSONObject(i);
            ImageInfo image = getImageUrl(imageJson);
            if (image != null) {
                result.add(image);
            }
        }
        return result;
    }

    /**
     * Catches any exception from decoding, prints it and returns null, so getImages drops the
     * entry.
     */
    private ImageInfo getImageUrl(JSONObject json) {
        ImageInfo image;
        try {
            image = ImageInfo.newInstance().decodeJson(json);
        } catch (Exception e) {
            image = null;
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Follows the same pattern as getImages for likers: a non-object entry aborts the decode, and
     * an entry that fails to decode is skipped.
     */
    private List getLikers(JSONArray likerArray) throws JSONException {
        List result = new ArrayList();
        int length = likerArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject likerJson = likerArray.getJSONObject(i);
            VeryBriefUserInfo liker = getVeryBriefUserInfo(likerJson);
            if (liker != null) {
                result.add(liker);
            }
        }
        return result;
    }

    private VeryBriefUserInfo getVeryBriefUserInfo(JSONObject json) {
        VeryBriefUserInfo brief;
        try {
            brief = VeryBriefUserInfo.newInstance().decodeJson(json);
        } catch (Exception e) {
            brief = null;
            e.printStackTrace();
        }
        return brief;
    }

    public List getImages() {
        return images;
    }

    public ItemVeryBrief getItemData() {
        return itemData;
    }

    public List getLikers() {
        return likers;
    }

    /**
     * False both when no likers array was present and when the array decoded to no entries.
     */
    public boolean hasLikers() {
        return likers != null && likers.size() > 0;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAbleToReply() {
        return ableToReply;
    }

    public boolean isTopPost() {
        return isTopPost;
    }
}
