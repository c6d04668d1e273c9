/*
 * Models a single reply decoded from JSON: its ids, author, time, floor number, text, quote, zone,
 * flags and an optional image list. decodeJson2 fills the instance in place and returns it, and
 * both ReplyViews and MyReplyDetail call it through newInstance(). Images are parsed into ImageUrl
 * objects one at a time, dropping any that fail, and getLargeImageUrls later maps them to their
 * large URLs.
 */
package com.wellatia.data.mode.community;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostReply
{
	private static final String KEY_FLOOR_NUM = "floorNum";
	private static final String KEY_IS_TOP_POST = "isTopPost";
	private static final String KEY_IS_DELETED = "isDeleted";
	
	
	private String replyId;
	private String postId;
	private VeryBriefUserInfo owner;
	private String time;
	private int floorNum;
	private String content;
	private String quote;
	private String zoneName;
	private String zoneId;
	private boolean topPost;
	private boolean deleted;
	private List images;
	
	public static PostReply newInstance()
	{
		return new PostReply();
	}
	
	public PostReply decodeJson2(JSONObject json) throws JSONException
	{
		// replyId, postId and owner are required, and getString or getJSONObject throws
		// JSONException when one is absent, as does an owner without UserId. ReplyViews.parseReply
		// treats such a reply as bad and skips it, while every other field falls back to an empty
		// string, 0 or false.
		replyId = json.getString(CommunityConstants.KEY_REPLY_ID);
		postId = json.getString(CommunityConstants.KEY_POST_ID);
		JSONObject ownerJson = json.getJSONObject(CommunityConstants.KEY_OWNER);
		owner = VeryBriefUserInfo.newInstance().decodeJson(ownerJson);
		time = json.optString(CommunityConstants.KEY_TIME, "");
		floorNum = json.optInt(KEY_FLOOR_NUM, 0);
		content = json.optString(CommunityConstants.KEY_CONTENT, "");
		quote = json.optString(CommunityConstants.KEY_QUOTE, "");
		zoneName = json.optString(CommunityConstants.KEY_ZONE_NAME, "");
		zoneId = json.optString(CommunityConstants.KEY_ZONE_ID, "");
		topPost = json.optBoolean(KEY_IS_TOP_POST, false);
		deleted = json.optBoolean(KEY_IS_DELETED, false);
		
		// images stays null when the key is absent, and getLargeImageUrls then returns null rather
		// than an empty list.
		JSONArray imagesJson = json.optJSONArray(CommunityConstants.KEY_IMAGES);
		if (imagesJson != null)
		{
			images = parseImages(imagesJson);
		}
		return this;
	}
	
	private List parseImages(JSONArray imagesJson) throws JSONException
	{
		List images = new ArrayList(4);
		int length = imagesJson.length();
		for (int i = 0; i < length; i++)
		{
			// An element that is not an object makes getJSONObject throw and fails the whole
			// reply, whereas a failure inside parseImage only drops that one image.
			JSONObject imageJson = imagesJson.getJSONObject(i);
			ImageUrl image = parseImage(imageJson);
			if (image != null)
			{
				images.add(image);
			}
		}
		return images;
	}
	
	private ImageUrl parseImage(JSONObject imageJson)
	{
		ImageUrl image;
		try
		{
			image = ImageUrl.newInstance().decodeJson(imageJson);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			image = null;
		}
		return image;
	}
	
	public String getReplyId()
	{
		return replyId;
	}
	
	public String getPostId()
	{
		return postId;
	}
	
	public VeryBriefUserInfo getOwner()
	{
		return owner;
	}
	
	public String getTime()
	{
		return time;
	}
	
	public int getFloorNum()
	{
		return floorNum;
	}
	
	public String getContent()
	{
		return content;
	}
	
	public String getQuote()
	{
		return quote;
	}
	
	
	public String getZoneName()
	{
		return zoneName;
	}
	
	public String getZoneId()
	{
		return zoneId;
	}
	
	public boolean isTopPost()
	{
		return topPost;
	}
	
	public boolean isDeleted()
	{
		return deleted;
	}
	
	public List getImages()
	{
		return images;
	}
	
	/**
	 * Builds a new list of large URLs, skipping images whose large URL is null; for example, three
	 * images with one missing URL give two strings.
	 */
	public List getLargeImageUrls()
	{
		if (images == null)
		{
			return null;
		}
		int size = images.size();
		List imageUrls = new ArrayList(size);
		for (int i = 0; i < size; i++)
		{
			ImageUrl image = (ImageUrl)images.get(i);
			String url = image.getLargeUrl();
			if (url != null)
			{
				imageUrls.add(url);
			}
		}
		return imageUrls;
	}
}
