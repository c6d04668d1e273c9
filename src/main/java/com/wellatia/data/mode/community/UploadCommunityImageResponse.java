/*
 * Adds nothing to UploadImageResponse, giving community image uploads their own response type.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.UploadImageResponse;

public class UploadCommunityImageResponse extends UploadImageResponse
{
}
