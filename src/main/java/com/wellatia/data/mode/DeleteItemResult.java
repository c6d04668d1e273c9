/*
 * Result for deleteItem requests; declares no fields and overrides nothing from ApiResponse.
 */
package com.wellatia.data.mode;

public class DeleteItemResult extends ApiResponse {

}
