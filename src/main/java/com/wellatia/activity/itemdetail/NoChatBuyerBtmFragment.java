/*
 * Buyer bottom bar whose chat action closes the host activity instead.
 */
package com.wellatia.activity.itemdetail;

import android.app.Activity;

public class NoChatBuyerBtmFragment extends BuyerBottomFragment {
	@Override
	protected void openChat() {
		// Null while the fragment is detached; the tap then does nothing.
		Activity a = getActivity();
		if(a != null) {
			a.finish();
		}
	}
}
