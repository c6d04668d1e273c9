/*
 * Serializable set of three id and name pairs that is passed between screens under
 * EXTRA_PAY_ACCOUNTS. copyFrom fills every pair from a loaded Profile.
 */
package com.wellatia.capital;

import com.wellatia.data.mode.Profile;

import java.io.Serializable;

class PayAccounts implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String EXTRA_PAY_ACCOUNTS = "xjy_pay_accounts";

	public String alipayId;
	public String alipayName;

	public String unionpayNumber;
	public String unionpayName;

	public String tenpayId;
	public String tenpayName;

	public void copyFrom(Profile profile) {
		alipayId = profile.alipayId;
		alipayName = profile.alipayName;

		tenpayId = profile.tenpayId;
		tenpayName = profile.tenpayName;

		unionpayNumber = profile.unionpayNumber;
		unionpayName = profile.unionpayName;
	}

}
