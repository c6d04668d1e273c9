/*
 * Response type with no fields or parsing beyond what ApiResponse provides.
 */
package com.wellatia.data.mode;

public class SmsCodeResponse extends ApiResponse {

    public SmsCodeResponse() {
        super();
    }
}
