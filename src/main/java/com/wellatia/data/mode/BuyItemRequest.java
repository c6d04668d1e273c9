/*
 * Builds the purchase request for one item. The setters fill the item, payment provider, session,
 * an optional shipping address and an optional fund amount, and buildPayload writes them onto the
 * RequestBase JSON. The reply goes to a BuyItemResponse, which reads back a URL.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

public class BuyItemRequest extends FormUrlEncodedRequest {

    private String itemId;
    private String paymentProvider;
    private ShippingAddress address;
    /**
     * Sent only together with address; stays 0 when never set.
     */
    private int addressIndex;
    private String sessionId;

    private static final String XJY_FUND_KEY = "xjyFund";
    /**
     * Zero means no fund is used, and only positive amounts reach the payload.
     */
    private double xjyFundAmount = 0.0;

    private RequestBase params = new RequestBase();

    public BuyItemRequest() {
        super();
    }

    @Override
    public String buildPayload() {
        JSONObject json = params.buildBaseJson();
        try {
            json.put("Cmd", "buyItem");
            json.put("ItemId", itemId);
            json.put("paymentProvider", paymentProvider);
            json.put("SessionId", sessionId);
            // The address and its index travel as a pair, so setting addressIndex without an
            // address sends neither key.
            if(address != null) {
                json.put("address", address.packAsJSONObject());
                json.put("addressIndex", addressIndex);
            }
            // A value of 0 or below, such as -5.0, leaves the xjyFund key out entirely; 12.5 is
            // sent as 12.5.
            if (xjyFundAmount > 0){
                json.put(XJY_FUND_KEY, xjyFundAmount);
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when one of the puts above throws a JSONException, for example for a NaN
        // fund amount.
        return null;
    }

    @Override
    protected ApiResponse createResponse() {
        return new BuyItemResponse();
    }

    public String getItemId() {
        return itemId;
    }

    public void setAddress(ShippingAddress address) {
        this.address = address;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setXjyFundAmount(double xjyFundAmount) {
        this.xjyFundAmount = xjyFundAmount;
    }

    public void setAddressIndex(int addressIndex) {
        this.addressIndex = addressIndex;
    }

    public String getPaymentProvider() {
        return paymentProvider;
    }

    public void setPaymentProvider(String paymentProvider) {
        this.paymentProvider = paymentProvider;
    }

    public ShippingAddress getAddress() {
        return address;
    }

    public int getAddressIndex() {
        return addressIndex;
    }

    public String getSessionId() {
        return sessionId;
    }

    public double getXjyFundAmount() {
        return xjyFundAmount;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
