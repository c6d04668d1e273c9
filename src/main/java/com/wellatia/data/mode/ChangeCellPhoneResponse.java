/*
 * Reply to the phone change request, with nothing beyond ApiResponse.
 */
package com.wellatia.data.mode;

public class ChangeCellPhoneResponse extends ApiResponse {
}
