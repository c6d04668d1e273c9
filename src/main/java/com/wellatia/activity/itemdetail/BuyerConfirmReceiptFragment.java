/*
 * Shows the buyer's confirm-receipt bar, whose two buttons hand off to the host activity to
 * confirm delivery or to open a chat with the seller.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

public class BuyerConfirmReceiptFragment extends Fragment implements
		View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.item_detail_bottom_buyer_confirm_receipt, null);
		view.findViewById(R.id.btn_confirm_receipt).setOnClickListener(this);
		view.findViewById(R.id.btn_contact_seller).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Both cases cast the host to ItemDetailActivity, so this fragment must only be attached
		// to that activity.
		switch (v.getId()) {
		case R.id.btn_confirm_receipt:
			((ItemDetailActivity) getActivity()).confirmDelivery();
			break;
		case R.id.btn_contact_seller:
			((ItemDetailActivity) getActivity()).chatWithSeller();
			break;
		default:
			break;
		}
	}
}
