/*
 * Result for dealItem requests; declares no fields and overrides nothing from ApiResponse.
 */
package com.wellatia.data.mode;

public class DealItemResult extends ApiResponse {
}
