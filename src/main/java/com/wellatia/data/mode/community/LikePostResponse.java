/*
 * Adds nothing to ApiResponse; like results use only its base handling.
 */
package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

public class LikePostResponse extends ApiResponse
{
}
