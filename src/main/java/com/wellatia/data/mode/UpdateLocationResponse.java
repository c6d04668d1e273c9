/*
 * Reply type for updateLocation; only the succeeded flag and message apply.
 */
package com.wellatia.data.mode;

public class UpdateLocationResponse extends ApiResponse {
}
