/*
 * Builds the request that buys a membership. The session, payment provider, amount and an optional
 * fund amount are written onto the RequestBase JSON under fixed keys, and a BuyMembershipResponse
 * reads the reply.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

public class BuyMembershipRequest extends FormUrlEncodedRequest {

    private static final String CMD = "buyMembership";
    private static final String AMOUNT_KEY = "Amount";
    private static final String XJY_FUND_KEY = "xjyFund";

    private String sessionId;
    private String paymentProvider;
    private double amount;
    /**
     * Defaults to 0.0, which keeps the fund key out of the payload.
     */
    private double xjyFundAmount = 0.0;

    private RequestBase params = new RequestBase();

    public BuyMembershipRequest() {
        super();
    }

    @Override
    public String buildPayload() {
        String result = null;
        JSONObject json = params.buildBaseJson();
        // A null base object skips every put, so result stays null.
        if(json != null) {
            try {
                json.put("Cmd", CMD);
                json.put("SessionId", sessionId);
                json.put("paymentProvider", paymentProvider);
                json.put(AMOUNT_KEY, amount);
                // Only a positive fund amount is sent; 0.0 or a negative value leaves the key out.
                if (xjyFundAmount > 0) {
                    json.put(XJY_FUND_KEY, xjyFundAmount);
                }
                // result is set only after every put has succeeded, so a JSONException, for
                // example from a NaN amount, yields null.
                result = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected ApiResponse createResponse() {
        return new BuyMembershipResponse();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPaymentProvider(String provider) {
        this.paymentProvider = provider;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setXjyFundAmount(double amount) {
        this.xjyFundAmount = amount;
    }
}
