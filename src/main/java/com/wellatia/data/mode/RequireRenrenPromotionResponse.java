/*
 * Response type that adds nothing to ApiResponse and parses no fields of its own.
 */
package com.wellatia.data.mode;

public class RequireRenrenPromotionResponse extends ApiResponse {

	public RequireRenrenPromotionResponse() {
	}
}
