/*
 * Receives the index of the option picked in a risk prompt.
 */
package com.wellatia.widget;

public interface RiskChoiceListener {
	void onOptionSelected(int index);//0-邀请担保 1-忽略风险直接支付
}
