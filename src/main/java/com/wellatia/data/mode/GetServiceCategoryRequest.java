/*
 * Sends the "getServiceCategory" command with no body fields and names ServiceCategoryResponse,
 * which parses the returned category list, as the response type.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONObject;

public class GetServiceCategoryRequest extends CommandRequest {

	private final String commandName = "getServiceCategory";
	public GetServiceCategoryRequest() {
	}

	@Override
	protected void fillBody(JSONObject json) {
	}

	@Override
	protected ApiResponse createResponse() {
		return new ServiceCategoryResponse();
	}

	@Override
	protected String getCommand() {
		return commandName;
	}
}
