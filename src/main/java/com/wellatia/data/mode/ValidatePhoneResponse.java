/*
 * Reply type for validatePhoneNumber; only the succeeded flag and message apply.
 */
package com.wellatia.data.mode;

public class ValidatePhoneResponse extends ApiResponse {
}
