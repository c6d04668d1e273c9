/*
 * Reply type for setProfile; only the succeeded flag and message apply.
 */
package com.wellatia.data.mode;

public class SetProfileResponse extends ApiResponse {
}
