/*
 * Dispatches clicks on the contact-seller menu by view id to the fragment: a phone call, an SMS, a
 * Weibo share, a chat, or copying the item link. A click from any other view id is ignored.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;

import com.wellatia.R;

class ContactMenuClickListener implements View.OnClickListener {
	final ContactSellerMenuFragment fragment;

	ContactMenuClickListener(ContactSellerMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_detail_bv_contact_ll_phone:
			fragment.callSeller();
			break;
		case R.id.item_detail_bv_contact_ll_message:
			fragment.sendSms();
			break;
		case R.id.item_detail_bv_contact_ll_sinaweibo:
			fragment.shareToWeibo();
			break;
		case R.id.ll_chat:
			fragment.openChat();
			break;
		case R.id.item_detail_bv_contact_ll_copy:
			fragment.copyItemLink();
			break;
		}
	}
}
