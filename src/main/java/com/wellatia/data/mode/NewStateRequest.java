/*
 * Sends the "newState" command with an empty body; NewStateResponse, named as the response type,
 * decodes the reply.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONObject;

public class NewStateRequest extends CommandRequest {
	private final String commandName = "newState";
	
	public  NewStateRequest() {
	}

	@Override
	protected void fillBody(JSONObject json) {
	}

	@Override
	protected ApiResponse createResponse() {
		return new NewStateResponse();
	}

	@Override
	protected String getCommand() {
		return commandName;
	}

}
