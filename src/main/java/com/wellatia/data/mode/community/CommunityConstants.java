/*
 * Shared JSON key names, sentinel values and saved-state key names used by the community request,
 * response and model classes.
 */
package com.wellatia.data.mode.community;

public class CommunityConstants
{
	/**
	 * Command bodies carry their command name under this key. CommandRequest.buildPayload and the
	 * individual fillBody methods both write it, and the later put replaces the earlier one.
	 */
	public static final String KEY_CMD = "Cmd";
	public static final String KEY_SESSION_ID = "SessionId";
	public static final String KEY_ITEM_ID = "itemId";
	public static final String KEY_ITEM_PRICE = "itemPrice";
	public static final String KEY_IMAGES = "images";
	public static final String KEY_ZONE_ID = "zoneId";
	public static final String KEY_ZONE_NAME = "zoneName";
	public static final String KEY_FROM = "from";
	public static final String KEY_LIMIT = "limit";
	public static final String KEY_TOTAL = "total";
	public static final String KEY_POST_ID = "postId";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_OWNER = "owner";
	public static final String KEY_REPLY_ID = "replyId";
	public static final String KEY_TIME = "time";
	public static final String KEY_REPLY_LIST = "replyList";
	public static final String KEY_QUOTE = "quote";
	public static final String KEY_TITLE = "title";
	public static final String KEY_LIKED = "liked";
	
	/**
	 * AddPostRequest and AddReplyRequest write these keys only when neither coordinate equals
	 * INVALID_LOCATION, while LocatedRequest writes them unconditionally.
	 */
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_LATITUDE = "latitude";
	
	public static final String KEY_UID = "uid";
	
	// Sentinel for an unset coordinate
	public static final double INVALID_LOCATION = -999;
	public static final int DEFAULT_COUNT = 2;
	
	public static final String SHARE_PLATFORM_WEIBO = "weibo";
	public static final String SHARE_PLATFORM_RENREN = "renren";
	
	/**
	 * ReplyViews.buildSourceText prepends this prefix to a source name and uses its length as the
	 * boundary between the gray and dark color spans.
	 */
	public static final String FROM_PREFIX = "来自：";
	
	/**
	 * No request or response class here uses the saved keys. They differ from the wire keys above
	 * even where the suffix matches, for example xjy_zone_id versus zoneId.
	 */
	public static final String KEY_SAVED_ZONE_ID = "xjy_zone_id";
	public static final String KEY_SAVED_ZONE_NAME = "xjy_zone_name";
	public static final String KEY_SAVED_ZONE_MINE = "xjy_zone_mine";
	public static final String KEY_SAVED_POST_ID = "xjy_post_id";
	public static final String KEY_SAVED_MY_REPLY_DATA = "xjy_my_reply_data";
	public static final String KEY_SAVED_TOTAL = "xjy_total";
	public static final String KEY_SAVED_REPLY_ID = "xjy_reply_id";
	public static final String KEY_SAVED_SHOW_RP = "xjy_show_rp";
	public static final String KEY_SAVED_TITLE = "xjy_title";
}
