/*
 * Parses a fund summary from a response whose "Data" object holds amount, frozen, available and
 * transfering figures. It also reads a nested "Insurance" object with its own amount, frozen and
 * available figures. The same three key names are read at both levels, and setters let the values
 * be changed after parsing.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class FundDetailResponse extends ApiResponse {

	/**
	 * These key constants serve both the top-level object and the Insurance object, so changing
	 * one changes what both levels read.
	 */
	private static final String amountKey = "Amount";
	private static final String frozenKey = "Frozen";
	private static final String availableKey = "Available";
	private static final String transferingKey = "Transfering";
	private static final String insuranceKey = "Insurance";
	
	private double amount = 0;
	private double frozen = 0;
	private double available = 0;
	private double transfering = 0;
	private double insuranceAmount = 0;
	private double insuranceFrozen = 0;
	private double insuranceAvailable = 0;
	
	@Override
	public void handleData(JSONObject data) {
		// A null data leaves every field unchanged; missing or non-numeric keys inside an object
		// read as 0.
		if (data != null) {
			try {
				JSONObject fundData = data.getJSONObject("Data");
				amount = fundData.optDouble(amountKey, 0);
				frozen = fundData.optDouble(frozenKey, 0);
				available = fundData.optDouble(availableKey, 0);
				transfering = fundData.optDouble(transferingKey, 0);
				// If "Insurance" is missing, getJSONObject throws. The catch then leaves the three
				// insurance fields unchanged while the four top-level ones already hold new
				// values. A missing "Data" leaves all seven unchanged.
				JSONObject insuranceData = fundData.getJSONObject(insuranceKey);
				insuranceAmount = insuranceData.optDouble(amountKey, 0);
				insuranceFrozen = insuranceData.optDouble(frozenKey, 0);
				insuranceAvailable = insuranceData.optDouble(availableKey, 0);
				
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

	public double getFrozen() {
		return frozen;
	}

	public void setFrozen(double frozen) {
		this.frozen = frozen;
	}

	public double getAvailable() {
		return available;
	}

	public void setAvailable(double available) {
		this.available = available;
	}

	public double getTransfering() {
		return transfering;
	}

	public void setTransfering(double transfering) {
		this.transfering = transfering;
	}

	public double getInsuranceAmount() {
		return insuranceAmount;
	}

	public void setInsuranceAmount(double insuranceAmount) {
		this.insuranceAmount = insuranceAmount;
	}

	public double getInsuranceFrozen() {
		return insuranceFrozen;
	}

	public void setInsuranceFrozen(double insuranceFrozen) {
		this.insuranceFrozen = insuranceFrozen;
	}

	public double getInsuranceAvailable() {
		return insuranceAvailable;
	}

	public void setInsuranceAvailable(double insuranceAvailable) {
		this.insuranceAvailable = insuranceAvailable;
	}
	
	
}
