/*
 * Chooses which of the three account panels is shown, saved and validated.
 */
package com.wellatia.capital;

enum PayType {
	UNIONPAY, ALIPAY, TENPAY
}
