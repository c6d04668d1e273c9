/*
 * Reuses UploadImageRequest under the uploadCommunityImage command and decodes the result as
 * UploadCommunityImageResponse.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.UploadImageRequest;

public class UploadCommunityImageRequest extends UploadImageRequest
{
	private final String command = "uploadCommunityImage";
	
	/**
	 * This override only supplies the command name; no body fields are added here.
	 */
	@Override
	protected String getCommand()
	{
		return command;
	}

	@Override
	protected ApiResponse createResponse()
	{
		return new UploadCommunityImageResponse();
	}
}
