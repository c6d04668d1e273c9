/*
 * Assembles the JSON body for creating a post. Callers set the zone, title, content, images,
 * coordinates and free-item flag through the setters. CommandRequest.buildPayload then calls
 * fillBody on the session base object, and AddPostResponse decodes the answer.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body for the "addPost" command; EditPostRequest reuses it by overriding getCommand().
 */
public class AddPostRequest extends CommandRequest
{
	private final String command = "addPost";
	
	private final String freeItemPostKey = "isFreeItemPost";
	private String zoneId;
	private String title;
	private String content;
	private List images;
	
	/**
	 * Both coordinates start at the sentinel, so a post whose location is never set sends neither
	 * coordinate key.
	 */
	private double longitude = CommunityConstants.INVALID_LOCATION;
	private double latitude = CommunityConstants.INVALID_LOCATION;
	private boolean freeItemPost = false;

	@Override
	protected void fillBody(JSONObject json) throws JSONException
	{
		// Cmd comes from getCommand() rather than the field, so a subclass override also changes
		// the command written here.
		json.put(CommunityConstants.KEY_CMD, getCommand());
		json.put(CommunityConstants.KEY_ZONE_ID, zoneId);
		json.put(CommunityConstants.KEY_TITLE, title);
		json.put(CommunityConstants.KEY_CONTENT, content);
		// A null or empty list leaves the images key out entirely instead of sending an empty
		// array.
		if (images != null && images.size() > 0)
		{
			json.put(CommunityConstants.KEY_IMAGES, new JSONArray(images));
		}
		// Coordinates are sent only as a pair. If either one still equals the -999 sentinel, both
		// are dropped; for example, longitude 121.4 with latitude unset sends no location at all.
		if (longitude != CommunityConstants.INVALID_LOCATION && latitude != CommunityConstants.INVALID_LOCATION)
		{
			json.put(CommunityConstants.KEY_LONGITUDE, longitude);
			json.put(CommunityConstants.KEY_LATITUDE, latitude);
		}
		// Unlike the optional keys above, the free-item flag is always written, and it is false
		// unless setFreeItemPost was called.
		json.put(freeItemPostKey, freeItemPost);
	}
	
	@Override
	protected String getCommand()
	{
		return command;
	}

	@Override
	protected ApiResponse createResponse()
	{
		return new AddPostResponse();
	}
	
	
	public void setTitle(String result)
	{
		title = result;
	}
	
	public void setContent(String content)
	{
		this.content = content;
	}
	
	public void setImages(List images)
	{
		this.images = images;
	}
	
	public void setZoneId(String zoneId)
	{
		this.zoneId = zoneId;
	}
	
	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}
	
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}
	
	
	public void setFreeItemPost(boolean isFreeItemPost)
	{
		this.freeItemPost = isFreeItemPost;
	}
}
