/*
 * Sends the likeService command through CommandRequest. getCommand supplies the command name, and
 * fillBody adds the provider id and liked flag to the body the base class passes in. The reply is
 * LikeServiceResponse.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeServiceRequest extends CommandRequest {
	
	private final String CMD = "likeService";
	private final String PROVIDER_ID_KEY = "providerId";
	private final String LIKED_KEY = "liked";
	
	private String providerId;
	private boolean liked;

	@Override
	protected String getCommand() {
		return CMD;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		body.put(PROVIDER_ID_KEY, providerId);
		// liked is a primitive, so it is always written, as false if setLiked was never called.
		body.put(LIKED_KEY, liked);
	}

	@Override
	protected ApiResponse createResponse() {
		return new LikeServiceResponse();
	}

	public void setProviderId(String serviceId) {
		this.providerId = serviceId;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}
}
