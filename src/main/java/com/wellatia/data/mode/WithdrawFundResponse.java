/*
 * Reads the Amount value from the Data object of a withdrawFund reply.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawFundResponse extends ApiResponse {
    private static final String KEY_AMOUNT = "Amount";
    private double amount=0;


    @Override
    public void handleData(JSONObject data) {
        if(data!=null){
            try {
                // A missing Data object throws and keeps amount at 0; a missing or non-numeric
                // Amount also gives 0.
                JSONObject json = data.getJSONObject("Data");
                setAmount(json.optDouble(KEY_AMOUNT,0));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
