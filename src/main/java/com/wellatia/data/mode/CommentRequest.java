/*
 * Supplies the commentService command body to the CommandRequest base: provider, comment and
 * content, plus coordinates only when both have been set.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentRequest extends CommandRequest {
	private final String serviceName = "commentService";
	private final String KEY_PROVIDER_ID = "providerId";
	private final String KEY_COMMENT_ID = "commentId";
	private final String KEY_CONTENT = "content";
	
	private String providerId;
	private String commentId;
	private String content;
	// -999 marks an unset coordinate
	private double longitude = -999;
	private double latitude = -999;

	@Override
	protected void fillBody(JSONObject json) throws JSONException {
		json.put(KEY_PROVIDER_ID, providerId);
		json.put(KEY_COMMENT_ID, commentId);
		json.put(KEY_CONTENT, content);	
		if(longitude != -999 && latitude != -999) {
			json.put("longitude", longitude);
			json.put("latitude", latitude);
		}
	}

	@Override
	protected String getCommand() {
		// The command name handed to the CommandRequest base.
		return serviceName;
	}

	@Override
	protected ApiResponse createResponse() {
		return new CommentResponse();
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
}
