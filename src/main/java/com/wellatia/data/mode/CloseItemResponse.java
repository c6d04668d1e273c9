/*
 * Empty ApiResponse subtype that CloseItemRequest.createResponse returns for closeItem replies.
 */
package com.wellatia.data.mode;

public class CloseItemResponse extends ApiResponse {
}
