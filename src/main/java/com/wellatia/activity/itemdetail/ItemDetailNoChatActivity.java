/*
 * Item detail screen whose buyer bottom bar is a NoChatBuyerBtmFragment.
 */
package com.wellatia.activity.itemdetail;

public class ItemDetailNoChatActivity extends ItemDetailActivity {
	@Override
	protected BuyerBottomFragment createBuyerBottomFragment() {
		return new NoChatBuyerBtmFragment();
	}

}
