/*
 * Routes a risk-choice selection to the buyer fragment: option 0 confirms a direct purchase,
 * option 1 starts the buy flow, and any other value does nothing.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.widget.RiskChoiceListener;

class BuyerMenuListener implements RiskChoiceListener {
	final BuyerBottomFragment fragment;

	BuyerMenuListener(BuyerBottomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOptionSelected(int value) {
		switch (value) {
		case 0:
			fragment.confirmDirectBuy();
			break;
		case 1:
			fragment.startBuyFlow();
			break;
		}
	}
}
