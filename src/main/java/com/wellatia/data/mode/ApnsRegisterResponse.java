/*
 * Reply type for apnsRegister; only ApiResponse's succeeded flag and message apply.
 */
package com.wellatia.data.mode;

public class ApnsRegisterResponse extends ApiResponse {
}
