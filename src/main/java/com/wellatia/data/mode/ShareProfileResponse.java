/*
 * Reply type for shareProfile; only the succeeded flag and message apply.
 */
package com.wellatia.data.mode;

public class ShareProfileResponse extends ApiResponse {
}
