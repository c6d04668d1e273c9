/*
 * Reply type for itemSuccess; only ApiResponse's succeeded flag and message apply.
 */
package com.wellatia.data.mode;

public class ItemSuccessResponse extends ApiResponse {
}
