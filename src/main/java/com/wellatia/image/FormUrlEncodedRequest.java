/*
 * Sends the payload as one UTF-8, URL-encoded form field named JSon.
 */
package com.wellatia.image;

import com.wellatia.data.mode.ApiResponse;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public abstract class FormUrlEncodedRequest extends AbstractHttpSender {

    private static final String formContentType = "application/x-www-form-urlencoded;charset=UTF-8";
    public static final String jsonKey = "JSon";

    @Override
    protected String getContentType() {
        return formContentType;
    }

    @Override
    protected void writeBody(DataOutputStream dos, String payload) throws IOException {
        // Example: payload {"a":1} becomes JSon=%7B%22a%22%3A1%7D; the encoded text is pure ASCII,
        // so getBytes with the platform charset leaves it unchanged.
        String pre = URLEncoder.encode(jsonKey, "UTF-8") + "=" + URLEncoder.encode(payload, "UTF-8");
        dos.write( pre.getBytes() );
    }

    @Override
    protected abstract ApiResponse createResponse();
}
