/*
 * Builds the body of a reply command that targets a post, another reply or both, with optional
 * location and images. CommandRequest.buildPayload sends it, and AddReplyResponse receives the
 * result.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddReplyRequest extends CommandRequest
{
	private final String command = "reply";
	
	private String postId;
	private String replyId;
	private String content;
	private List images;
	
	/**
	 * These start at -999, the same value as CommunityConstants.INVALID_LOCATION, so the pair
	 * check below drops the coordinates until both setters have been called.
	 */
	private double longitude = -999;
	private double latitude = -999;
	
	
	@Override
	protected void fillBody(JSONObject json) throws JSONException
	{
		json.put(CommunityConstants.KEY_CMD, command);
		// Each id is written only when it has been set, so a body can name the post, the reply or
		// both.
		if (postId != null)
		{
			json.put(CommunityConstants.KEY_POST_ID, postId);
		}
		if (replyId != null)
		{
			json.put(CommunityConstants.KEY_REPLY_ID, replyId);
		}
		json.put(CommunityConstants.KEY_CONTENT, content);
		if (longitude != CommunityConstants.INVALID_LOCATION && latitude != CommunityConstants.INVALID_LOCATION)
		{
			json.put(CommunityConstants.KEY_LONGITUDE, longitude);
			json.put(CommunityConstants.KEY_LATITUDE, latitude);
		}
		// A null or empty image list omits the images key rather than sending an empty array.
		if (images != null && images.size() > 0)
		{
			json.put(CommunityConstants.KEY_IMAGES, new JSONArray(images));
		}
	}
	
	@Override
	protected ApiResponse createResponse()
	{
		return new AddReplyResponse();
	}
	
	public void setPostId(String result)
	{
		postId = result;
	}
	
	public void setReplyId(String replyId)
	{
		this.replyId = replyId;
	}
	
	public void setContent(String content)
	{
		this.content = content;
	}
	
	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}
	
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}
	
	public void setImages(List images)
	{
		this.images = images;
	}
}
